/*
 * Wraps content in an Internet Explorer conditional comment for the given constraint. With
 * excludeNonIE the block reads <!--[if ...]> ... <![endif]-->, so other browsers see a comment;
 * without it, the dashes are dropped. Standard attributes are not written.
 */
package com.dallatec.utils.web.html;

public class IEConditional extends HtmlTag {
	private String constraint;
	private boolean excludeNonIE;

	public IEConditional(String constraint, boolean excludeNonIE) {
		this.constraint = constraint;
		this.excludeNonIE = excludeNonIE;
	}
	
	@Override
	public String toString() {
		StringBuilder tag = new StringBuilder();
		tag.append("<!").append(excludeNonIE?"--":"")
			.append("[if ").append(constraint).append("]>\n")
			.append(content)
			.append("\n<![endif]").append(excludeNonIE?"--":"").append(">");
		return tag.toString();
	}
	
}
