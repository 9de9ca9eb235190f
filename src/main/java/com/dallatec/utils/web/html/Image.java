/*
 * Renders a self-closing img element: standard attributes, then src, border and width, each only
 * when set.
 */
package com.dallatec.utils.web.html;

public class Image extends HtmlTag {
	private String src;
	private String border;
	private String width;
	
	public Image(String src) {
		this.src = src;
	}
	
	public void setBorder(String border) {
		this.border = border;
	}
	
	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<img");
		appendStandardAttributes(tag);
		appendAtttribute("src", src, tag);
		appendAtttribute("border", border, tag);
		appendAtttribute("width", width, tag);
		tag.append(" />");
		return tag.toString();
	}

	/**
	 * Stores the number as decimal text, e.g. 120 renders width="120"; once set, it cannot return
	 * to null.
	 */
	public void setWidth(int width) {
		this.width = String.valueOf(width);
	}
}
