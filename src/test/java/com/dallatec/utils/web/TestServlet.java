/*
 * Serves /user in the test webapp; each query parameter drives one part of ServletBase or the
 * connection managers, and the response prints what came back. register empties the person table,
 * saves a person and logs it in; deregister logs out. Every request prints the message just set,
 * the user's name or null, and whether getDataAccess returns the same object twice. jndi adds
 * checks on managed and unmanaged JNDI connections, fail then throws, and unconfigured asks for a
 * connection that was never set up.
 */
package com.dallatec.utils.web;

import com.dallatec.utils.dataaccess.DataAccessException;
import com.dallatec.utils.dataaccess.hibernate.Person;
import com.dallatec.utils.dataaccess.hibernate.TestConnection;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The test webapp's servlet at /user: each request parameter runs one part of the library, and
 * the response tells what it gave.
 */
public class TestServlet extends ServletBase<Person, TestConnection.Access> {
	private static final long serialVersionUID = 1L;

	@Override
	protected Person checkLogin(HttpServletRequest request) {
		// Returns no user, so a user exists only through registerUser.
		return null;
	}

	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		PrintWriter out = response.getWriter();
		try {
			TestConnection.Access access = getDataAccess(request);
			// Stored in the servlet context so a test can check, after the request, that its
			// session was closed.
			getServletContext().setAttribute("dataAccess", access);
			if (request.getParameter("register") != null) {
				// The table is emptied first, so the new person is the only row.
				TestConnection.resetTable(access);
				Person person = new Person(request.getParameter("register"));
				access.save(person);
				registerUser(request, person);
			}
			if (request.getParameter("deregister") != null) {
				deregisterUser(request);
			}
			setMessage("hello", request);
			Person user = getCurrentUser(request);
			out.print(getMessage(request) + " " + (user == null ? null : user.getName()) + " " + (access == getDataAccess(request)));
			if (request.getParameter("jndi") != null) {
				Connection connection = com.dallatec.utils.jndi.ConnectionManager.getConnection(request, "test");
				Connection unmanaged = com.dallatec.utils.jndi.ConnectionManager.getUnmanagedConnection("test");
				// Prints whether a second managed call gives the same connection and whether the
				// unmanaged one differs; the servlet closes the unmanaged one itself.
				out.print(" " + (connection == com.dallatec.utils.jndi.ConnectionManager.getConnection(request, "test")) + " " + (connection != unmanaged));
				unmanaged.close();
				getServletContext().setAttribute("connection", connection);
				if (request.getParameter("fail") != null) {
					// The managed connection is stored before failing, so the test can check that
					// it is closed even when the request errors.
					throw new IOException("fail");
				}
			}
			if (request.getParameter("unconfigured") != null) {
				ConnectionManager.get("unconfigured").getDataAccess(request);
			}
		} catch (IllegalStateException e) {
			// An IllegalStateException, such as the one for the unconfigured connection, is
			// printed instead of failing the request.
			out.print(" " + e.getMessage());
		} catch (DataAccessException e) {
			// Checked exceptions are wrapped in IOException, which doGet may throw.
			throw new IOException(e);
		} catch (SQLException e) {
			throw new IOException(e);
		} catch (NamingException e) {
			throw new IOException(e);
		}
	}
}
