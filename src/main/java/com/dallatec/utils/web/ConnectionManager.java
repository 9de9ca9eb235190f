/*
 * Servlet filter that lazily binds one DataAccess per request under a configured attribute name
 * and closes it when the request ends. init reads the implementation class and attribute name from
 * the filter parameters and obtains a DatabaseConnection through that class's static get(Class).
 * It then registers the instance in a static map keyed by attribute name, where get(String) finds
 * it for callers such as ServletBase. getDataAccess builds the DataAccess from the connection's
 * DAO factory on first use in a request and stores it as a request attribute. doFilter closes it
 * in a finally block, even when the chain throws. get returns this manager only after init has
 * run.
 */
package com.dallatec.utils.web;

import com.dallatec.utils.dataaccess.DataAccess;
import com.dallatec.utils.dataaccess.DataAccessException;
import com.dallatec.utils.dataaccess.DatabaseConnection;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * This Connection Manager is a Filter which binds a DataAccess
 * to the request and closes it at the end of the request.
 * 
 * You enable a connection manager by entering a filter
 * configuration in your web.xml. You can configure
 * items in the filter, specifically you can set
 * the name of the attribute - and also the class
 * to use to initialise connections.
 * 
 * The link to the filter is made with the connection.attribute
 * name passed in at the setup. 
 * 
 * If no attribute is given, the default attribute name is used,
 * with just the implementation class passed in. The implementation
 * class must provide a static get(Class) method returning its
 * DatabaseConnection.
 */
public class ConnectionManager implements Filter {
	
	/**
	 * Each instance draws its own random number, which init prints when it starts.
	 */
	public double random = Math.random();
	public static final String DEFAULT_CONNECTION_ATTRIBUTE_NAME = "dallatec.connection";
	/**
	 * Static registry keyed by attribute name and shared by every instance. A later init with the
	 * same attribute name replaces the earlier entry.
	 */
	private static HashMap<String, ConnectionManager> managers = new HashMap<String, ConnectionManager>();
	
	private String attr;
	private DatabaseConnection connectionImpl;

	public static ConnectionManager get() {
		return get(DEFAULT_CONNECTION_ATTRIBUTE_NAME);
	}
	
	public static ConnectionManager get(String connectionAttribute) {
		System.out.println(managers);
		System.out.println("Return manager at attribute " + connectionAttribute);
		// Returns null when no filter has been initialised with this attribute name.
		return managers.get(connectionAttribute);
	}

	public String getConnectionAttribute() {
		return attr;
	}

	public void destroy() {
	}

	public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
		try {
			chain.doFilter(request, response);
		} finally {
			// This is the same attribute that getDataAccess fills, so only requests that actually
			// asked for a DataAccess have anything to close.
			DataAccess session = (DataAccess) request.getAttribute(getConnectionAttribute());
			if(session != null) {
				try {
					// Any Throwable from closing is swallowed, so it cannot replace a response or
					// an exception already propagating from the chain.
					session.closeConnection();
				} catch(Throwable e) {
				}
			}
		}
	}

	public void init(FilterConfig config) throws ServletException {
		System.out.println("Initialising " + random);
		String classname = config.getInitParameter("connection.implementation");
		String attributeName = config.getInitParameter("connection.attribute");
		
		if(classname == null) {
			classname = config.getServletContext().getInitParameter("connection.implementation");
		}
		
		// Without an explicit attribute, the manager registers under the default name, which is
		// the one the no-argument get() and ServletBase use.
		if(attributeName == null) {
			attributeName = DEFAULT_CONNECTION_ATTRIBUTE_NAME;
			config.getServletContext().log("Initiating managed connection with implementation: " + classname);
			System.out.println("Initiating managed connection with implementation: " + classname);
		} else {
			config.getServletContext().log("Initiating managed connection with handle: " + attributeName + "; implementation: " + classname);
			System.out.println("Initiating managed connection with handle: " + attributeName + "; implementation: " + classname);
		}
		
		this.setConnectionImplementationClass(classname);
		this.setConnectionAttribute(attributeName);
		// Registration comes last, after the implementation and attribute fields are set.
		managers.put(attributeName, this);
		System.out.println(managers);
	}	
	
	@Override
	public String toString() {
		return "Connection Manager for " + connectionImpl + " with handle " + this.getConnectionAttribute();
	}

	private void setConnectionAttribute(String attributeName) {
		this.attr = attributeName;
	}
	
	public DataAccess getDataAccess(ServletRequest request) throws DataAccessException {
		String connectionAttribute = getConnectionAttribute();
		DataAccess access = (DataAccess) request.getAttribute(connectionAttribute);
		System.out.println("Looking for attribute: " + connectionAttribute);
		if(access == null) {
			// connectionImpl stays null when setConnectionImplementationClass failed, because that
			// method only prints its reflective exceptions.
			if(connectionImpl == null) {
				throw new IllegalStateException("Connection has not been set up.  Please set context parameter connection.implementation");
			}
			
			System.out.println("Connection is " + connectionImpl);
			access = connectionImpl.getDAOFactory().getDataAccess();
			// Storing the DataAccess on the request makes later calls in the same request, and
			// doFilter, see the same instance.
			request.setAttribute(connectionAttribute, access);
		}
		return access;
		
	}
	
	@SuppressWarnings("unchecked")
	protected void setConnectionImplementationClass(String classname) {		
		System.out.println("I am " + this);
		System.out.println("Setting implementation class to " + classname);
		// Each reflective failure below is printed and leaves connectionImpl unchanged.
		// getDataAccess later reports that state as an IllegalStateException.
		try {
			Class implementationClass = 
				Class.forName(classname);
			// For a class named "x.MyDb", this invokes the static x.MyDb.get(x.MyDb.class) with a
			// null target and casts the result to DatabaseConnection.
			connectionImpl = (DatabaseConnection) 
				implementationClass.getMethod("get", Class.class).invoke(null, implementationClass);
			
		} catch (IllegalArgumentException e) {
			e.printStackTrace();  
		} catch (SecurityException e) {
			e.printStackTrace();  
		} catch (IllegalAccessException e) {
			e.printStackTrace();  
		} catch (NoSuchMethodException e) {
			e.printStackTrace();  
		} catch (ClassNotFoundException e) {
			e.printStackTrace();  
		} catch (InvocationTargetException e) {
			e.printStackTrace();  
		} catch (NullPointerException e) {
			// No implementation class is set up at all.
			e.printStackTrace();  
		}
		
		System.out.println("I am now " + this);
	}

	public DatabaseConnection getConnection() {
		return connectionImpl;
	}
}
