/*
 * Renders a hyperlink element: the standard attributes come first, then href, then the content as
 * the link body.
 */
package com.dallatec.utils.web.html;

public class Anchor extends HtmlTag {
	private String href;

	public Anchor(String href) {
		this.href = href;
	}
	
	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<a");
		appendStandardAttributes(tag);
		// href is omitted only when null, and its value is escaped like the standard attributes.
		appendAtttribute("href", href, tag);
		tag.append(">");
		tag.append(content);
		tag.append("</a>");
		return tag.toString();
	}

	@Override
	public void setId(String id) {
		this.id = id;
	}
	
}
