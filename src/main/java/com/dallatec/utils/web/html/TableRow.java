/*
 * Renders a tr element whose content accumulates the text of added cells. Each cell is rendered at
 * addCell time, so it must be finished first.
 */
package com.dallatec.utils.web.html;

public class TableRow extends HtmlTag {

	public TableRow() {
		content = "";
	}
	
	public void addCell(TableCell cell) {
		content += cell.toString();
	}
	
	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<tr");
		appendStandardAttributes(tag);
		tag.append(">");
		tag.append(content);
		tag.append("</tr>");
		return tag.toString();
	}
}
