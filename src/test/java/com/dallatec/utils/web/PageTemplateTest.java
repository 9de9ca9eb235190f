/*
 * Feeds PageTemplate a template from a string and checks its output. loadPrelude writes everything
 * before the {@content} line and complete writes the rest. {@...} placeholders become the path,
 * added substitutions, style and script tags, or nothing when unknown.
 */
package com.dallatec.utils.web;

import java.io.ByteArrayInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;

import junit.framework.TestCase;

public class PageTemplateTest extends TestCase {
	/**
	 * Lines are written with the platform separator, not the \n of the source text, so expected
	 * strings use this.
	 */
	private static final String NL = System.getProperty("line.separator");

	private StringWriter written = new StringWriter();
	private PrintWriter out = new PrintWriter(written);

	private PageTemplate template(String text) {
		return new PageTemplate(new ByteArrayInputStream(text.getBytes()));
	}

	public void testPreludeAndCompleteAroundContent() throws Exception {
		PageTemplate template = template("<a href=\"{@path}/x\">{@name}{@none}!</a>\n  {@content}  \n<p>{@path}</p>\n");
		template.setPath("/app");
		template.addSubstitution("name", "Home");
		template.loadPrelude(out);
		// The content line is dropped, spaces and all, and {@none} has no value, so it vanishes.
		assertEquals("<a href=\"/app/x\">Home!</a>" + NL, written.toString());
		out.print("body" + NL);
		template.complete(out);
		assertEquals("<a href=\"/app/x\">Home!</a>" + NL + "body" + NL + "<p>/app</p>" + NL, written.toString());
	}

	public void testSkipToLine() throws Exception {
		PageTemplate template = template("one\nmark\ntwo\n");
		template.skipToLine("mark");
		template.complete(out);
		// skipToLine discards lines up to and including the marker, so only the line after it is
		// written.
		assertEquals("two" + NL, written.toString());
	}

	public void testStylesAndScripts() throws Exception {
		PageTemplate template = template("{@style}|{@script}\n");
		template.setStyles(Arrays.asList("[ie]x.css"));
		template.setScripts(Arrays.asList("a.js"));
		template.complete(out);
		// A bracketed browser prefix gives two link tags: the file with -ie added, in a
		// conditional comment, and the plain file, in a second conditional block. A script tag
		// ends in CRLF.
		assertEquals("<!--[if IE]>\n<link rel=\"StyleSheet\" href=\"x-ie.css\" type=\"text/css\" />\n<![endif]-->"
				+ "<![if IE]>\n<link rel=\"StyleSheet\" href=\"x.css\" type=\"text/css\" />\n<![endif]>"
				+ "|<script src=\"a.js\" type=\"text/javascript\"></script>\r\n" + NL, written.toString());
		try {
			// A style with two browser prefixes is refused.
			template.setStyles(Arrays.asList("[ie6][ie7]x.css"));
			fail();
		} catch (IllegalArgumentException e) {
			// expected
		}
	}
}
