/*
 * Streams a JavaScript menu definition straight to a Writer, splitting long item lists into
 * numbered menus that are chained by "More..." entries. The constructor writes the opening and the
 * first menu. After that, the caller calls addItem repeatedly, then finishMenu, writeMenus and
 * closeScript, in that order, because each call appends to out at once. The count and menuNumber
 * fields track the entries in the current menu and which menu is being written.
 */
package com.dallatec.utils.web.html;

import java.io.IOException;
import java.io.Writer;

public class JavaScriptMenu {
	
	private String menuName;
	private String menuParameters;
	private String showParameters;
	private Writer out;
	
	/**
	 * Entries written to the current menu, including "More..." links.
	 */
	private int count;
	private int menuNumber;

	public JavaScriptMenu(String menuName, String menuParameters, String showParameters, Writer out) throws IOException {
		this(menuName, menuParameters, showParameters, out, true);
	}

	public JavaScriptMenu(String menuName, String menuParameters, String showParameters, Writer out, boolean startScript) throws IOException {
		this.menuName = menuName;
		this.menuParameters = menuParameters;
		this.showParameters = showParameters;
		this.out = out;
		count = 0;
		menuNumber = 0;
		if (startScript) startScript();
		startMenu();
	}
	
	private void startScript() throws IOException {
		out.write("<script language=\"javascript1.2\"><!--\n");
	}
	
	private void startMenu() throws IOException {
		out.write("window." + menuName + menuNumber + " = new Menu(" + menuParameters + ");\n");
	}
	
	/**
	 * On the 20th entry, the current menu gets a forward "More..." link, so menu 0 holds 19 items
	 * plus that link. Then a new menu starts with a back link and this item, so count is 2. The
	 * recursive addItem inside addMore raises count to 21, so it cannot re-trigger the split.
	 */
	public void addItem(String label, String action) throws IOException {
		count++;
		if (count == 20) {
			addMore(menuNumber + 1);
			
			finishMenuImpl();
			
			menuNumber++;
			startMenu();
			count = 0;
			
			// addItem on a count of 0 makes this back link entry 1; count is then set to 2 to
			// include the item written next.
			addMore(menuNumber - 1); // re add "more" to new menu
			count = 2;
		}
		addItemImpl(label, action);
	}
	
	private void addItemImpl(String label, String action) throws IOException {
		out.write(menuName + menuNumber + ".addMenuItem(\"" + label + "\", \"" + action + "\");\n");
	}
	
	public void finishMenu() throws IOException {
		// Pads the last of several menus with blank items up to 20 entries, e.g. count 5 adds 15
		// blanks. A single menu is left unpadded.
		if (menuNumber > 0 ) { // finish off the page for the 'More' windows
			count++;
			while (count < 21) {
				addItemImpl("", "");
				count++;
			}
		}
		finishMenuImpl();
	}

	private void finishMenuImpl() throws IOException {
		out.write(menuName + menuNumber + ".hideOnMouseOut=true;\n");
		out.write(menuName + menuNumber + ".menuBorder=1;\n");
		out.write(menuName + menuNumber + ".menuLiteBgColor='#ffffff';\n");
		out.write(menuName + menuNumber + ".menuBorderBgColor='#000000';\n");
		out.write(menuName + menuNumber + ".bgColor='#ffffff';\n");
	}

	private void addMore(int menuIndex) throws IOException {
		addItem("More...", "MM_showMenu(window." + menuName + menuIndex + "," + showParameters + ");");
	}
	
	/**
	 * Names only the current, last menu number.
	 */
	public void writeMenus() throws IOException {
		out.write(menuName + menuNumber + ".writeMenus();\n");
	}
	
	public void closeScript() throws IOException {
		out.write("//-->\n</script>\n");
	}
	
	public int getCurrentMenuNumber() {
		return menuNumber;
	}

	/**
	 * Writes the same call to a different writer than the one the menu streams to.
	 */
	public static void writeMenus(Writer out, JavaScriptMenu impl) throws IOException {
		out.write(impl.menuName + impl.menuNumber + ".writeMenus();\n");
	}
}
