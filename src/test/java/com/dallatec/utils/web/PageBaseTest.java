/*
 * Requests JSP pages of the test webapp to check PageBase. With no user, a page redirects to login
 * with its own path as an encoded redirect parameter. A registered user gets the page inside the
 * skin, with styles and scripts in the head. An XMLHttpRequest gets the bare body, and the login
 * page needs no user.
 */
package com.dallatec.utils.web;

import java.net.HttpURLConnection;

public class PageBaseTest extends WebTestCase {

	public void testNoUserRedirectsToLogin() throws Exception {
		HttpURLConnection connection = request("/page.jsp");
		assertEquals(302, connection.getResponseCode());
		assertTrue(connection.getHeaderField("Location").endsWith("login.jsp?redirect=%2Fpage.jsp"));
	}

	public void testFullPageInSkin() throws Exception {
		get("/user?register=Ann");
		String page = get("/page.jsp");
		// One style expands into two blocks: the -ie6 file in a conditional comment for IE 6 and
		// below, and the plain file in a block for later IE.
		assertTrue(page, page.startsWith("<html><head><title></title>\n<link rel=\"StyleSheet\" href=\"main.css\" type=\"text/css\" />"
				+ "<!--[if lte IE 6]>\n<link rel=\"StyleSheet\" href=\"x-ie6.css\" type=\"text/css\" />\n<![endif]-->"
				+ "<![if gt IE 6]>\n<link rel=\"StyleSheet\" href=\"x.css\" type=\"text/css\" />\n<![endif]>\n"
				+ "<script src=\"/extra.js\" type=\"text/javascript\"></script>\r\n\n</head><body>\n"));
		assertTrue(page, page.endsWith("<p>body</p>\n</body></html>\n"));
	}

	public void testXMLHttpRequestInlinesScriptsOnce() throws Exception {
		get("/user?register=Ann");
		// The first request of this kind inlines the script file's text; a repeat in the same
		// session gets only the body.
		assertEquals("<p>body</p>\n<script>\nvar extra = 1;\n\n</script>\n", get("/page.jsp", "X-Requested-With", "XMLHttpRequest"));
		assertEquals("<p>body</p>\n", get("/page.jsp", "X-Requested-With", "XMLHttpRequest"));
	}

	public void testPageInitStopsRequest() throws Exception {
		get("/user?register=Ann");
		// With stop, page init ends the request before any output, so the body is empty.
		assertEquals("", get("/page.jsp?stop"));
	}

	public void testLoginPageNeedsNoUser() throws Exception {
		assertTrue(get("/login.jsp").endsWith("</head><body>\n<p>login</p>\n</body></html>\n"));
	}
}
