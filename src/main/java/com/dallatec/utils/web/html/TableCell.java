/*
 * Renders a td element with standard attributes and an optional colspan.
 */
package com.dallatec.utils.web.html;

public class TableCell extends HtmlTag {

	private String colspan;

	/**
	 * Leaves content null, so a cell built this way renders the text null unless setContent is
	 * called.
	 */
	public TableCell() {
	}

	public TableCell(String content) {
		this.content = content;
	}
	
	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<td");
		appendStandardAttributes(tag);
		appendAtttribute("colspan", colspan, tag);
		tag.append(">");
		tag.append(content);
		tag.append("</td>");
		return tag.toString();
	}

	/**
	 * E.g. 3 is stored as "3" and renders colspan="3".
	 */
	public void setColspan(int colspan) {
		this.colspan = String.valueOf(colspan);
	}
	
	public String getContent() {
		return content;
	}

}
