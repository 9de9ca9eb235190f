/*
 * Builds tags from the html package and compares their exact markup: a table of rows and cells, a
 * select with options, an input, an anchor, a link, scripts and an IE conditional block. The
 * expected strings fix attribute order, escaping and how void elements close.
 */
package com.dallatec.utils.web.html;

import junit.framework.TestCase;

public class HtmlTagTest extends TestCase {

	public void testTableOfRowsAndCells() {
		Table table = new Table();
		table.setBorder("0");
		table.setClass("grid");
		table.setOnClick("pick()");
		TableRow row = new TableRow();
		TableCell cell = new TableCell("a");
		cell.setColspan(2);
		row.addCell(cell);
		row.addCell(new TableCell(HTMLConstants.NonBreakingSpace));
		table.addRow(row);
		// The common class and onclick attributes come before the table's own border.
		assertEquals("<table class=\"grid\" onclick=\"pick()\" border=\"0\"><tr><td colspan=\"2\">a</td><td>&nbsp;</td></tr></table>", table.toString());
	}

	public void testSelectWithOptions() {
		Select select = new Select("size");
		select.setOnChange("go()");
		select.addOption("s", "Small");
		// An option built with true is written with selected="selected".
		select.addOption(new Option("l", "Large", true));
		assertEquals("<select name=\"size\" onchange=\"go()\"><option value=\"s\">Small</option>"
				+ "<option value=\"l\" selected=\"selected\">Large</option></select>", select.toString());
	}

	public void testInputAnchorAndLink() {
		// The true flag gives the input an id equal to its name.
		Input input = new Input("q", true);
		input.setType("text");
		input.setMaxlength(10);
		input.setValue("it's");
		// The apostrophe in the value is written as &#39;.
		assertEquals("<input id=\"q\" name=\"q\" type=\"text\" maxlength=\"10\" value=\"it&#39;s\" />", input.toString());

		Anchor anchor = new Anchor("find?a=1&b=\"<x>\"");
		anchor.setContent("Find");
		// The href has &, double quotes and angle brackets escaped.
		assertEquals("<a href=\"find?a=1&amp;b=&quot;&lt;x&gt;&quot;\">Find</a>", anchor.toString());

		assertEquals("<link rel=\"StyleSheet\" href=\"main.css\" type=\"text/css\" />", new Link("StyleSheet", "main.css", "text/css").toString());
	}

	public void testScriptAndIEConditional() {
		assertEquals("<script src=\"a.js\" type=\"text/javascript\"></script>", new Script("a.js").toString());
		Script script = new Script();
		script.addLine("var a = 1;");
		script.addLine("go(a);");
		// Inline lines are joined with \n inside a comment guard.
		assertEquals("<script><!--\nvar a = 1;\ngo(a);\n//--></script>", script.toString());

		IEConditional conditional = new IEConditional("lt IE 7", false);
		conditional.setContent("<p>old</p>");
		// With false, the block uses the [if]...[endif] form without comment dashes, so browsers
		// other than IE still show the content.
		assertEquals("<![if lt IE 7]>\n<p>old</p>\n<![endif]>", conditional.toString());
	}
}
