package com.dallatec.utils.web.html;

public class Span extends HtmlTag {

	public Span(String id) {
		this.id = id;
	}

	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<span");
		appendStandardAttributes(tag);
		tag.append(">");
		tag.append(content);
		tag.append("</span>");
		return tag.toString();
	}
	
}
