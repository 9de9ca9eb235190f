/*
 * Shared base for servlets and pages. It keeps the logged-in user in the session, opens the skin
 * template named by a context parameter, and gets its DataAccess from the default
 * ConnectionManager filter. getCurrentUser passes a stored user through the DataAccess's
 * ensureAlive on each call, so that filter must be initialised under the default attribute before
 * any user is looked up. Subclasses supply checkLogin and may add extra stylesheets and scripts.
 */
package com.dallatec.utils.web;

import com.dallatec.utils.dataaccess.DataAccess;
import com.dallatec.utils.dataaccess.DataAccessException;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.util.List;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Base for all servlet processing applications
 */
public abstract class ServletBase<U extends User,D extends DataAccess> extends HttpServlet {

	private static final long serialVersionUID = 1L;

	/**
	 * The message lives on the request, so it survives a forward but not a redirect.
	 */
	public static final String MESSAGE_ATTRIBUTE = "intra.request.message";

	private static final String USER_ATTRIBUTE_NAME = "page.user";
	
	protected String getLoginPage(HttpServletRequest request) {
    	
    	// For example, URI "/app/orders" gives "login.jsp?redirect=%2Fapp%2Forders". The target is
    	// relative to the current URL.
    	return "login.jsp?redirect=" + URLEncoder.encode(request.getRequestURI());
	}

	protected PageTemplate openTemplate(HttpServletRequest request, String name) throws FileNotFoundException {
		
		HttpSession session = request.getSession();
		
		ServletContext context = session.getServletContext();
    	
        // The parameter's value is a web-app path, which getRealPath maps to a file on disk.
        String skin = context.getInitParameter(name);
        
        String file = context.getRealPath(skin);
        
        return new PageTemplate(new File(file));
	}

	/**
	 * Check the login credentials and return a valid user
	 * if appropriate
	 * @param request the current request
	 * @return the valid user or null
	 */
	protected abstract U checkLogin(HttpServletRequest request);

	protected void registerUser(HttpServletRequest request, U user) {
		HttpSession session = request.getSession();
		session.setAttribute(USER_ATTRIBUTE_NAME, user);
	}

	@SuppressWarnings("unchecked")
	protected U getCurrentUser(HttpServletRequest request) {
		U user = (U)request.getSession().getAttribute(USER_ATTRIBUTE_NAME);
		if(user != null) {
			try {
				// The object from ensureAlive is returned to the caller, but the session attribute
				// keeps the original. On a DataAccessException the error is printed and the stored
				// user is returned.
				user = getDataAccess(request).ensureAlive(user);
			} catch (DataAccessException e) {
				e.printStackTrace();
			}
		}
		return user;
	}

	protected void deregisterUser(HttpServletRequest request) {
		HttpSession session = request.getSession();
		session.removeAttribute(USER_ATTRIBUTE_NAME);
	}

	/**
	 * JSP implementations can override this
	 * to insert extra style sheets
	 * @param request
	 * @param response
	 * @return the extra style sheets
	 */
	protected List<String> getExtraStyleSheets(HttpServletRequest request, HttpServletResponse response) {
		return null;
	}

	/**
	 * JSP implementations can override this
	 * to insert extra scripts
	 * @param request
	 * @param response
	 * @return the extra scripts
	 */
	protected List<String> getExtraScripts(HttpServletRequest request, HttpServletResponse response) {
		return null;
	}

	public void setMessage(String message, HttpServletRequest request) {
		request.setAttribute(MESSAGE_ATTRIBUTE, message);
	}

	public String getMessage(HttpServletRequest request) {
		return (String) request.getAttribute(MESSAGE_ATTRIBUTE );
	}

	@SuppressWarnings("unchecked")
	protected D getDataAccess(HttpServletRequest request) throws DataAccessException {
		// This always uses the manager registered under the default attribute name, regardless of
		// how other filters are configured.
		return (D) ConnectionManager.get().getDataAccess(request);
	}

}
