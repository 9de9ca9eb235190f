/*
 * Renders a self-closing input element from a name and optional settings. Numeric limits are kept
 * as text so they pass through appendAtttribute like every other value, and unset fields produce
 * no attribute.
 */
package com.dallatec.utils.web.html;

public class Input extends HtmlTag {

	private String name;
	private String maxlength;
	private String size;
	private String value;
	private String onchange;
	private String type;

	public Input(String name, boolean idByNameAndId) {
		this.name = name;
		// When true, id copies the name, so both attributes carry the same text unless setId later
		// changes id.
		if (idByNameAndId) {
			this.id = name;
		}
	}
	
	/**
	 * E.g. 10 is stored as "10"; zero or negative numbers are written unchanged.
	 */
	public void setMaxlength(int maxlength) {
		this.maxlength = String.valueOf(maxlength);
	}

	public void setSize(int size) {
		this.size = String.valueOf(size);
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setOnchange(String function) {
		this.onchange = function;
	}
	
	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<input");
		appendStandardAttributes(tag);
		appendAtttribute("name", name, tag);
		appendAtttribute("type", type, tag);
		appendAtttribute("maxlength", maxlength, tag);
		appendAtttribute("size", size, tag);
		appendAtttribute("value", value, tag);
		appendAtttribute("onchange", onchange, tag);
		tag.append(" />");
		return tag.toString();
	}

}
