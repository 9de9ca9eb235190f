/*
 * Collects script lines as list entries and renders them as a script element. With a src, an
 * external reference is written and the lines are ignored. Otherwise, the lines are written
 * inline, each ending in a newline, inside comment markers.
 */
package com.dallatec.utils.web.html;

import java.util.ArrayList;

public class Script extends ArrayList<String> {
	private static final long serialVersionUID = 20070516L;
	private String src;
	
	public void addLine(String line) {
		add(line);
	}
	
	public Script() {
		src = null;
	}
	
	public Script(String src) {
		this.src = src;
	}
	
	@Override
	public String toString() {
		if (src != null) {
			return "<script src=\"" + src + "\" type=\"text/javascript\"></script>";
		} else {
			StringBuilder builder = new StringBuilder();
			builder.append("<script><!--\n");
			for (String line : this) builder.append(line).append("\n");
			builder.append("//--></script>");
			return builder.toString();
		}
	}
	
	/**
	 * Joins the same lines as toString but without the script tag or comment wrapper.
	 */
	public String getScript() {
		StringBuilder builder = new StringBuilder();
		for (String line : this) builder.append(line).append("\n");
		return builder.toString();
	}
}
