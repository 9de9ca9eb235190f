/*
 * Checks that a user registered through TestServlet stays in the HTTP session until deregistering
 * clears it.
 */
package com.dallatec.utils.web;

public class ServletBaseTest extends WebTestCase {

	public void testUserKeptInSession() throws Exception {
		assertEquals("hello null true", get("/user"));
		assertEquals("hello Ann true", get("/user?register=Ann"));
		assertEquals("hello Ann true", get("/user"));
		assertEquals("hello null true", get("/user?deregister"));
		assertEquals("hello null true", get("/user"));
	}
}
