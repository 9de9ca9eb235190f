/*
 * Caches JNDI DataSource connections on the servlet request, so repeated lookups of one resource
 * within a request share a single Connection. When used as a filter, it closes all of them once
 * the filter chain ends, normally or by an exception. getConnection stores each connection under
 * the prefix plus the resource name and records that name in a request-scoped list, which doFilter
 * later walks.
 * getUnmanagedConnection does the lookup without caching, so its caller must close the result. Any
 * code that calls getConnection must run inside this filter, or its connections are never closed.
 */
package com.dallatec.utils.jndi;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.sql.DataSource;

/**
 * Generic connection manager for JNDI resources.
 * 
 * Designed for setting a connection within a filter at the start
 * of a request and then closing that at the end of the request.
 */
public class ConnectionManager implements Filter {

	/**
	 * Attribute keys are this prefix plus the resource name, so resource "orders" is stored under
	 * "dallatec.connection.orders".
	 */
	private static String CONNECTION_ATTRIBUTE_NAME = "dallatec.connection.";
	private static String METADATA_ATTRIBUTE_NAME = "dallatec.metadata";
	
	/**
	 * Get the connection named by the JNDI handle
	 * 
	 * The point here is that the connection will be bound to the request
	 * scope so that the same connection is returned to later calls within
	 * the same request.
	 * The corollary of this is that the connection needs to be closed 
	 * at the end of the request in order to prevent a connection leak.  
	 * 
	 * Use of the Filter within the application web.xml enables this.
	 * 
	 * @param request the current request
	 * @param resource the JNDI resource name
	 * @return the named connection
	 */
	@SuppressWarnings("unchecked")
	public static Connection getConnection(HttpServletRequest request, String  resource) throws SQLException {
		
		
		Connection connection = (Connection) request.getAttribute(CONNECTION_ATTRIBUTE_NAME + resource);
		
		if(connection == null) {
			try {
				connection = getUnmanagedConnection(resource);
				request.setAttribute(CONNECTION_ATTRIBUTE_NAME + resource, connection);
				// This list names every resource opened in this request. doFilter uses it to find
				// the attributes holding connections to close. A name is added only when a new
				// connection is made, so each resource appears once.
				List<String> metadata = (List<String>) request.getAttribute(METADATA_ATTRIBUTE_NAME);
				if(metadata == null) {
					metadata = new ArrayList<String>();
					request.setAttribute(METADATA_ATTRIBUTE_NAME, metadata);
				}
				metadata.add(resource);				
			} catch (Exception e) {
				// A failed JNDI lookup, a failed connection or any other failure in this block
				// reaches the caller as an SQLException wrapping the cause.
				throw new SQLException(e);
			} 
		}
		
		return connection;
	}
	
	public static Connection getUnmanagedConnection(String resource) throws SQLException, NamingException {
		InitialContext context = new InitialContext();
		// Resource "orders" resolves first to the "java:/comp/env" context and then to
		// "jdbc/orders" inside it.
		Context envContext = (Context) context.lookup("java:/comp/env");
						
		DataSource dataSource = (DataSource) envContext.lookup("jdbc/"+resource);
		return dataSource.getConnection();
	}

	public void destroy() {
	}

	@SuppressWarnings("unchecked")
	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		
		// Closing runs in a finally block, so the connections are closed even when the chain
		// throws.
		try {
			chain.doFilter(request, response);
		} finally {
			List<String> metadata = (List<String>) request.getAttribute(METADATA_ATTRIBUTE_NAME);
			
			if(metadata != null) {
				for(String resource : metadata) {
					Connection connection = (Connection) request.getAttribute(CONNECTION_ATTRIBUTE_NAME + resource);
					try {
						connection.close();
					} catch (SQLException e) {
						// A failed close is printed, and the loop goes on to the next resource.
						e.printStackTrace();
					}
				}
			}
		}
	}

	public void init(FilterConfig config) throws ServletException {
		
	}
}
