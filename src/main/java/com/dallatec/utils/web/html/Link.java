/*
 * Builds the markup for a self-closing link element: HtmlTag's standard attributes come first,
 * then rel, href and type.
 */
package com.dallatec.utils.web.html;

/**
 * Renders a self-closing <link>, such as a style sheet reference.
 */
public class Link extends HtmlTag {
	private String rel;
	private String href;
	private String type;

	public Link(String rel, String href, String type) {
		this.rel = rel;
		this.href = href;
		this.type = type;
	}

	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<link");
		// HtmlTagTest compares the whole string, so this attribute order matters.
		appendStandardAttributes(tag);
		appendAtttribute("rel", rel, tag);
		appendAtttribute("href", href, tag);
		appendAtttribute("type", type, tag);
		tag.append(" />");
		return tag.toString();
	}
}
