/*
 * Renders a level-one heading; the constructor's text is appended between the tags as given, after
 * any standard attributes.
 */
package com.dallatec.utils.web.html;

public class H1 extends HtmlTag {

	public H1(String content) {
		this.content = content;
	}
	
	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<h1");
		appendStandardAttributes(tag);
		tag.append(">");
		tag.append(content);
		tag.append("</h1>");
		return tag.toString();
	}
	
}
