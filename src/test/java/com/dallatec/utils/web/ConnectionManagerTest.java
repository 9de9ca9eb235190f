/*
 * Checks through TestServlet that each request gets its own data access, that its session is
 * closed once the request ends, and that an implementation missing from the
 * connection.implementation context parameter has its message shown in the response.
 */
package com.dallatec.utils.web;

import com.dallatec.utils.dataaccess.DataAccess;
import com.dallatec.utils.dataaccess.DataAccessException;
import com.dallatec.utils.dataaccess.hibernate.Person;

public class ConnectionManagerTest extends WebTestCase {

	public void testOneDataAccessARequestClosedAfterIt() throws Exception {
		assertEquals("hello null true", get("/user"));
		DataAccess first = (DataAccess) context.getServletContext().getAttribute("dataAccess");
		try {
			first.get(Person.class, 1);
			fail();
		} catch (DataAccessException e) {
			// the session is closed
		}
		get("/user");
		// A second request stores a different access.
		assertNotSame(first, context.getServletContext().getAttribute("dataAccess"));
	}

	public void testUnconfiguredImplementation() throws Exception {
		assertTrue(get("/user?unconfigured").endsWith("Connection has not been set up.  Please set context parameter connection.implementation"));
	}
}
