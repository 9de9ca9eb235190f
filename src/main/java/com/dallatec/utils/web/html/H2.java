/*
 * Renders a level-two heading; the constructor's text is appended between the tags as given, after
 * any standard attributes.
 */
package com.dallatec.utils.web.html;

public class H2 extends HtmlTag {

	public H2(String content) {
		this.content = content;
	}
	
	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<h2");
		appendStandardAttributes(tag);
		tag.append(">");
		tag.append(content);
		tag.append("</h2>");
		return tag.toString();
	}
	
}
