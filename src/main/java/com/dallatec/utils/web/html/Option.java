/*
 * Renders one select choice; only value, style, title and selected are written, not id, class or
 * events.
 */
package com.dallatec.utils.web.html;

public class Option extends HtmlTag {
	
	private String value;
	private String selected;

	public Option(String value, String text) {
		this(value, text, false);
	}
	
	public Option(String value, String text, boolean selected) {
		this.value = value;
		content = text;
		// Mapping false to null drops the attribute entirely, while true writes
		// selected="selected".
		this.selected = selected ? "selected" : null;
	}

	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<option");
		appendAtttribute("value", value, tag);
		appendAtttribute("style", style, tag);
		appendAtttribute("title", title, tag);
		appendAtttribute("selected", selected, tag);
		tag.append(">");
		tag.append(content);
		tag.append("</option>");
		return tag.toString();
	}

}
