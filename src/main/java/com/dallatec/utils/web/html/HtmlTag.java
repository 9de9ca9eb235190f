/*
 * Base for the markup builders: constructors or setters fill the protected fields, then each
 * subclass's toString opens its tag, calls appendStandardAttributes and appendAtttribute, and
 * appends content. A null field writes no attribute. Attribute values are escaped, while content
 * is appended as given.
 */
package com.dallatec.utils.web.html;

public abstract class HtmlTag {

	protected String id;
	/**
	 * Holds ready-made inner markup; if nothing sets it, StringBuilder appends it as the text
	 * null.
	 */
	protected String content;
	protected String style;
	protected String htmlClass;
	protected String title;
	protected String mouseOver;
	protected String mouseOut;
	protected String click;

	/**
	 * Writes a leading space and name="value", e.g. title a"b gives title="a&quot;b"; a null value
	 * writes nothing, but an empty string still writes name="".
	 */
	protected void appendAtttribute(String name, String value,
			StringBuilder tag) {
		if (value == null) return;
		tag.append(" ").append(name).append("=\"");
		appendEscapedAttributeValue(value, tag);
		tag.append("\"");
	}

	/**
	 * Escapes the five characters that could end a quoted attribute or start markup; "a&b" becomes
	 * "a&amp;b".
	 */
	private static void appendEscapedAttributeValue(String value, StringBuilder tag) {
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': tag.append("&amp;"); break;
			case '<': tag.append("&lt;"); break;
			case '>': tag.append("&gt;"); break;
			case '"': tag.append("&quot;"); break;
			case '\'': tag.append("&#39;"); break;
			default: tag.append(c);
			}
		}
	}

	/**
	 * Order is fixed: id, class, style, title, then the three event handlers, whose script text is
	 * escaped like any other value.
	 */
	protected void appendStandardAttributes(StringBuilder tag) {
		appendAtttribute("id", id, tag);
		appendAtttribute("class", htmlClass, tag);
		appendAtttribute("style", style, tag);
		appendAtttribute("title", title, tag);
		appendAtttribute("onmouseover", mouseOver, tag);
		appendAtttribute("onmouseout", mouseOut, tag);
		appendAtttribute("onclick", click, tag);
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public void setStyle(String style) {
		this.style = style;
	}
	
	public void setClass(String htmlClass) {
		this.htmlClass = htmlClass;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setMouseOver(String mouseOver) {
		this.mouseOver = mouseOver;
	}
	
	public void setMouseOut(String mouseOut) {
		this.mouseOut = mouseOut;
	}
	
	public void setOnClick(String onClick) {
		this.click = onClick;
	}
	
	public void setId(String id) {
		this.id = id;
	}

}
