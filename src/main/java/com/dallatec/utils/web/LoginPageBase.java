/*
 * Page base for the login page itself. checkLogin always returns null, and service never asks for
 * a current user, so PageBase's login check and redirect are skipped. Otherwise it renders like
 * PageBase: pageInit may end the request, XMLHttpRequest calls receive only the JSP body, and
 * other requests receive the body wrapped in the "skin" template. Unlike PageBase, it neither
 * inlines extra scripts for XHR calls nor tracks loaded scripts in the session.
 */
package com.dallatec.utils.web;

import com.dallatec.utils.dataaccess.DataAccess;
import com.dallatec.utils.dataaccess.DataAccessException;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Base for all visible login pages
 * 
 * @param <U> the user type
 * @param <D> the data access type
 */
public abstract class LoginPageBase<U extends User,D extends DataAccess> extends PageBase<U,D> {

	private static final long serialVersionUID = 1L;

	@Override
	protected U checkLogin(HttpServletRequest request) {
		return null;
	}

	@Override
	protected void service(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
		
		response.setContentType(getContentType());
    	
        final HttpSession session = request.getSession();
        
        try {
			final D da = getDataAccess(request);
						
			// When pageInit returns false, service returns at once and writes nothing further.
			if(!pageInit(request, response, session, da)) {
				return;
			}
			
		} catch (DataAccessException e) {
			throw new IOException(e);
		}
		
		boolean xhr = "XMLHttpRequest".equals(request.getHeader("X-Requested-With"));
	        
        if(xhr) {
        	_jspService(request, response);
        } else {
		    // "skin" is the context init parameter naming the template file, which openTemplate
		    // resolves to a real path.
		    PageTemplate template = openTemplate(request,"skin");
		    
	        template.setStyles(getExtraStyleSheets(request, response));
	        template.setScripts(getExtraScripts(request, response));
		    
		    final PrintWriter out = response.getWriter();
	        // write the top of the template
		    template.loadPrelude(out);
	        // Flushing here sends the template prelude ahead of anything the generated page body
	        // writes.
	        out.flush();
	        _jspService(request, response);
	        renderAfterPage(request, response);
	        template.complete(out);
	        out.flush();
	        out.close();
        }
	}
}
