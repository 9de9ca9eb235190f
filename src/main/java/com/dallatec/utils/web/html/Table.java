/*
 * Renders a table whose content is built by appending rendered rows. Standard attributes come
 * first, then border, cellpadding and cellspacing when set.
 */
package com.dallatec.utils.web.html;

public class Table extends HtmlTag {

	private String border;
	private String cellPadding;
	private String cellSpacing;

	private static final long serialVersionUID = 20070603L;

	public Table() {
		content = "";
	}
	
	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<table");
		appendStandardAttributes(tag);
		appendAtttribute("border", border, tag);
		appendAtttribute("cellpadding", cellPadding, tag);
		appendAtttribute("cellspacing", cellSpacing, tag);
		tag.append(">");
		tag.append(content);
		tag.append("</table>");
		return tag.toString();
	}

	/**
	 * The row's markup is copied as text at this moment, so cells added to that row afterwards are
	 * lost; rows must be complete before being added.
	 */
	public void addRow(TableRow row) {
		content += row.toString();
	}

	public void setBorder(String border) {
		this.border = border;
	}

	public void setCellPadding(String cellPadding) {
		this.cellPadding = cellPadding;
	}

	public void setCellSpacing(String cellSpacing) {
		this.cellSpacing = cellSpacing;
	}
	
}
