/*
 * Uses TestServlet's jndi branch to check that one managed connection serves a request, differs
 * from an unmanaged one, and is closed afterwards, even after a 500.
 */
package com.dallatec.utils.jndi;

import com.dallatec.utils.web.WebTestCase;

import java.sql.Connection;

public class ConnectionManagerTest extends WebTestCase {

	public void testConnectionSharedInRequestAndClosedAfter() throws Exception {
		assertEquals("hello null true true true", get("/user?jndi"));
		assertTrue(((Connection) context.getServletContext().getAttribute("connection")).isClosed());
		assertEquals(500, request("/user?jndi&fail").getResponseCode());
		assertTrue(((Connection) context.getServletContext().getAttribute("connection")).isClosed());
	}
}
