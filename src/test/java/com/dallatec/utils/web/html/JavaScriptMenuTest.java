/*
 * Adds 25 items to a JavaScriptMenu and checks the script it writes. The first menu holds items 1
 * to 19 plus a More... item that shows the next menu. The spill menu starts with a More... item
 * back, holds items 20 to 25 and gets 13 empty items, so both menus have 20 entries.
 */
package com.dallatec.utils.web.html;

import java.io.StringWriter;

import junit.framework.TestCase;

public class JavaScriptMenuTest extends TestCase {

	public void testItemsPastTwentySpillIntoPaddedMenu() throws Exception {
		StringWriter out = new StringWriter();
		// The width "120" appears as new Menu(120), and "x,y" is pasted into each MM_showMenu
		// call.
		JavaScriptMenu menu = new JavaScriptMenu("m", "120", "x,y", out);
		for (int i = 1; i <= 25; i++) {
			menu.addItem("Item " + i, "go(" + i + ")");
		}
		// After these three calls, the script ends with the spill menu's settings, m1.writeMenus()
		// and the closing tag.
		menu.finishMenu();
		menu.writeMenus();
		menu.closeScript();
		String script = out.toString();

		// The current number is that of the last menu, the spill menu m1.
		assertEquals(1, menu.getCurrentMenuNumber());
		assertTrue(script.startsWith("<script language=\"javascript1.2\"><!--\nwindow.m0 = new Menu(120);\nm0.addMenuItem(\"Item 1\", \"go(1)\");\n"));
		assertTrue(script.contains("m0.addMenuItem(\"Item 19\", \"go(19)\");\n"
				+ "m0.addMenuItem(\"More...\", \"MM_showMenu(window.m1,x,y);\");\n"
				+ "m0.hideOnMouseOut=true;\n"));
		assertTrue(script.contains("window.m1 = new Menu(120);\n"
				+ "m1.addMenuItem(\"More...\", \"MM_showMenu(window.m0,x,y);\");\n"
				+ "m1.addMenuItem(\"Item 20\", \"go(20)\");\n"));
		assertTrue(script.endsWith("m1.addMenuItem(\"Item 25\", \"go(25)\");\n"
				+ repeat("m1.addMenuItem(\"\", \"\");\n", 13)
				+ "m1.hideOnMouseOut=true;\nm1.menuBorder=1;\nm1.menuLiteBgColor='#ffffff';\n"
				+ "m1.menuBorderBgColor='#000000';\nm1.bgColor='#ffffff';\nm1.writeMenus();\n//-->\n</script>\n"));
	}

	private static String repeat(String text, int times) {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < times; i++) {
			builder.append(text);
		}
		return builder.toString();
	}
}
