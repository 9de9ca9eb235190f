/*
 * Renders a select element whose content accumulates option markup.
 */
package com.dallatec.utils.web.html;

public class Select extends HtmlTag {
	
	private String name;
	private String onChange;

	public Select(String name) {
		this.name = name;
		// Starting empty keeps the first appended option from following the text null.
		content = "";
	}

	public void setOnChange(String changeScript) {
		onChange = changeScript;
	}

	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<select");
		appendStandardAttributes(tag);
		appendAtttribute("name", name, tag);
		appendAtttribute("onchange", onChange, tag);
		tag.append(">");
		tag.append(content);
		tag.append("</select>");
		return tag.toString();
	}
	
	/**
	 * Each option is converted to text when added, so later changes to an Option object do not
	 * show; setContent replaces all the accumulated options.
	 */
	public void addOption(String value, String text) {
		content += new Option(value, text).toString();
	}
	
	public void addOption(Option option) {
		content += option.toString();
	}

}
