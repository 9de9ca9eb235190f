/*
 * Base servlet for JSP pages that require a login, placing the generated JSP body inside a skin
 * template. service takes the session user or tries checkLogin, and redirects to the login page if
 * both give null. It then obtains the request's DataAccess and lets pageInit stop processing. A
 * full page streams the template prelude, the JSP body, renderAfterPage output and the rest of the
 * template, then records the page's extra scripts in a session set. XMLHttpRequest or skinless
 * requests get only the body, plus any extra scripts not yet in that set, inlined in script tags.
 * init and destroy also call _jspInit and _jspDestroy by reflection when the class defines them as
 * public methods.
 */
package com.dallatec.utils.web;

import com.dallatec.utils.dataaccess.DataAccess;
import com.dallatec.utils.dataaccess.DataAccessException;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.HttpJspPage;

/**
 * This class is a base for all Page rendering JSPs and Servlets
 * 
 * A Page is a web page that forms a part of a web application and presents
 * a framework into which content is loaded (the page is then a template)
 * 
 * Typically a user of this class will be required to perform a login
 * into the system; users without a login are redirected to the login page.
 */
public abstract class PageBase<U extends User,D extends DataAccess> extends ServletBase<U,D>  implements HttpJspPage {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Session attribute holding the real file paths of the scripts that the last full page linked.
	 */
	private static final String SCRIPTS_ATTRIBUTE = "com.dallatec.loaded.scripts";

	@Override
	public void jspDestroy() {
		
	}

	@Override
	public void jspInit() {
		
	}
	
	@Override
	protected void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		
		response.setContentType(getContentType());
    	
        final HttpSession session = request.getSession();
        
        U user = getCurrentUser(request);
                
        if(user == null) {
        	// A user returned by checkLogin is used for this request only; nothing here stores it
        	// in the session.
        	user = checkLogin(request);
	        if(user == null) {
	        	String loginPage = getLoginPage(request);
	        	// The redirect target comes from getLoginPage and carries the current URI, so the
	        	// user can return after logging in.
	        	response.sendRedirect(loginPage);
	        	return;
	        }
        }	        
        
        try {
			final D da = getDataAccess(request);
						
			if(!pageInit(request, response, session, da)) {
				return;
			}
			
		} catch (DataAccessException e) {
			throw new IOException(e);
		}
		
		boolean xhr = "XMLHttpRequest".equals(request.getHeader("X-Requested-With"));
		
		// Fetched once because both branches need the list.
		List<String> extraScripts = getExtraScripts(request, response);
		
        if(xhr || isSkinLess(request)) {
        	_jspService(request, response);
        	
        	Set<String> loadedScripts = getLoadedScripts(session);
        	
		    if(extraScripts != null) {
		    	
		        for(String script : extraScripts) {
		        	// scripts not yet loaded in this session are inlined
		        	if(loadedScripts.add(session.getServletContext().getRealPath(script))) {
		        		PrintWriter out = response.getWriter();
		        		
		        		out.println("<script>");
		        		
		        		// The include writes the script's source into the same response, between
		        		// the opening and closing tags.
		        		request.getRequestDispatcher(script).include(request, response);
		        		
		        		out.println("");
		        		out.println("</script>");
		        	}
		        }
		        
		    }
		} else {
		    PageTemplate template = openTemplate(request,"skin");
		    
	        template.setStyles(getExtraStyleSheets(request, response));
	        template.setScripts(extraScripts);
		    
		    final PrintWriter out = response.getWriter();
	        // write the top of the template
		    template.loadPrelude(out);
	        out.flush();
	        _jspService(request, response);
	        renderAfterPage(request, response);
	        template.complete(out);
	        out.flush();
	        out.close();
	        
	        Set<String> loadedScripts = getLoadedScripts(session);
	        // A full page resets the set to exactly the scripts its template links. For example,
	        // after a full page with [a.js], a fragment needing [a.js, b.js] inlines only b.js. A
	        // later full page with [c.js] leaves the set as {c.js}.
	        loadedScripts.clear();
	        
	        if(extraScripts != null) {
	        	for(String script : extraScripts) {
	        		loadedScripts.add(session.getServletContext().getRealPath(script));
	        	}
	        }
		}
	}

	/**
	 * Subclasses return true to serve the bare body without the template, even for normal
	 * requests.
	 */
	protected boolean isSkinLess(HttpServletRequest request) {
		return false;
	}

	/**
	 * The set is created lazily and stored in the session once, so later changes mutate the stored
	 * set in place.
	 */
	protected Set<String> getLoadedScripts(HttpSession session) {
		@SuppressWarnings("unchecked")
		Set<String> loadedScripts = (Set<String>) session.getAttribute(SCRIPTS_ATTRIBUTE);
		if(loadedScripts == null) {
			loadedScripts = Collections.synchronizedSet(new HashSet<String>());
			session.setAttribute(SCRIPTS_ATTRIBUTE, loadedScripts);
		}
		
		return loadedScripts;
	}

	protected String getContentType() {
		return "text/html";
	}

	/**
	 * Called after the page is rendered but before the template is completed
	 * @param request 
	 * @param response 
	 * @throws IOException 
	 */
	protected void renderAfterPage(HttpServletRequest request, HttpServletResponse response) throws IOException {
		
	}

	/**
	 * Operated after book-keeping is complete but before the page is rendered
	 * @param request servlet request
	 * @param response servlet response
	 * @param session servlet session
	 * @param da the DataAccess being used for the page
	 * @return true if this completed fully, false otherwise
	 * @throws IOException
	 * @throws DataAccessException 
	 * @throws ServletException 
	 */
	protected boolean pageInit(HttpServletRequest request, HttpServletResponse response, HttpSession session, DataAccess da) throws IOException, DataAccessException, ServletException {
		return true;
	}

	@Override
	public void destroy() {
		try {
			// getMethod finds only public methods, including inherited ones. When none exists, the
			// reflective call is skipped.
			Method _jspDestroy = getClass().getMethod("_jspDestroy", new Class [] {});
			try {
				_jspDestroy.invoke(this, new Object[] {});
			} catch(Exception e) {
				e.printStackTrace();
			}
		} catch (NoSuchMethodException e) {
			// no generated _jspDestroy to call
		}
		
		// Teardown runs in reverse of init: generated _jspDestroy, then jspDestroy, then the
		// superclass. init runs super.init, then jspInit, then _jspInit.
		jspDestroy();
		super.destroy();
	}

	@Override
	public void init() throws ServletException {
		super.init();
		jspInit();
		try {
			Method _jspInit = getClass().getMethod("_jspInit", new Class [] {});
			try {
				_jspInit.invoke(this, new Object[] {});
			} catch(Exception e) {
				e.printStackTrace();
			}
		} catch (NoSuchMethodException e) {
			// no generated _jspInit to call
		}
		
	}

}
