/*
 * Renders a div element whose id is fixed at construction; other attributes come from the shared
 * HtmlTag setters.
 */
package com.dallatec.utils.web.html;

public class Div extends HtmlTag {

	public Div(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<div");
		appendStandardAttributes(tag);
		tag.append(">");
		tag.append(content);
		tag.append("</div>");
		return tag.toString();
	}
	
}
