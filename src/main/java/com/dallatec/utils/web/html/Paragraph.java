/*
 * Renders a paragraph with standard attributes; its content must be set through setContent.
 */
package com.dallatec.utils.web.html;

public class Paragraph extends HtmlTag {

	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<p");
		appendStandardAttributes(tag);
		tag.append(">");
		tag.append(content);
		tag.append("</p>");
		return tag.toString();
	}
	
}
