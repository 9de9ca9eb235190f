/*
 * Line-oriented template reader that copies a skin file to a writer, replacing "{@key}" markers
 * with values from a substitution map. Callers set substitutions such as style, script and path,
 * call loadPrelude to write up to the "{@content}" line, emit their own content, and then call
 * complete for the rest. The reader is consumed sequentially, so each template line is written
 * once and the calls must come in that order. Markers whose key has no substitution are dropped
 * from the output.
 */
package com.dallatec.utils.web;

import com.dallatec.utils.web.html.IEConditional;
import com.dallatec.utils.web.html.Link;
import com.dallatec.utils.web.html.Script;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Template reading class for JSP (and servlet) web-sites
 */
public class PageTemplate extends BufferedReader {

	/**
	 * Holds "style" from setStyles, "script" from setScripts and "path" from setPath, plus any
	 * keys added through addSubstitution or addAllSubs.
	 */
	private HashMap<String, String> substitutions;

	public PageTemplate(InputStream template) {
		super(new InputStreamReader(template));
		substitutions = new HashMap<String,String>();
	}

	public PageTemplate(File template) throws FileNotFoundException {
		super(new FileReader(template));
		substitutions = new HashMap<String,String>();
	}

	public void setStyles(List<String> extraStyleSheets) {
		StringBuilder style = new StringBuilder();
        if(extraStyleSheets != null) {
	        for(String link : extraStyleSheets) {
	            // A bracketed entry names a conditional stylesheet. For example, "[ie6]main.css"
	            // splits into "", "ie6" and "main.css", so whichIE is "ie6" and filename is
	            // "main". This produces an "lte IE 6" block linking main-ie6.css and a "gt IE 6"
	            // block linking main.css.
	            if(link.startsWith("[")) {
	            	String[] options = link.split("[\\[\\]]+");
	            	// More than three parts means more than one bracket group.
	            	if(options.length > 3) {
	            		throw new IllegalArgumentException("Cannot handle more than one IE conditional at the present time");
	            	}
	            	link = options[options.length - 1];
	            	// filename is the text before the first dot, so "a.b.css" gives "a".
	            	int dotIndex = link.indexOf(".");
	            	String filename = link.substring(0,dotIndex);
	            	String whichIE = options[1];
                	// Only the last character of whichIE is used as the version number. A plain
                	// "ie" uses the "IE" condition for both blocks.
                	IEConditional conditional = whichIE.equalsIgnoreCase("ie") ? new IEConditional("IE", true) : new IEConditional("lte IE " + whichIE.substring(whichIE.length() - 1), true);
                	
                	conditional.setContent(new Link("StyleSheet", filename + "-" + whichIE +".css", "text/css").toString());
                	style.append(conditional);
                	conditional = whichIE.equalsIgnoreCase("ie") ? new IEConditional("IE",false) : new IEConditional("gt IE " + whichIE.substring(whichIE.length() - 1),false);
                	conditional.setContent(new Link("StyleSheet", link, "text/css").toString());
                	style.append(conditional);
                } else {
                	style.append(new Link("StyleSheet",link,"text/css"));
                }
	        }
        }
        substitutions.put("style", style.toString());
	}

	public void setScripts(List<String> extraScripts) {
		StringBuilder script = new StringBuilder();
        if(extraScripts != null) {
	        for(String jsFile : extraScripts) {
	            // Each script element is followed by CRLF, so each script sits on its own line in
	            // the substituted text.
	            script.append(new Script(jsFile)).append("\r\n");
	        }
        }
        substitutions.put("script", script.toString());
	}

	/**
	 * Writes the lines up to the key line "{@content}"; the key line
	 * itself is consumed but not written
	 * 
	 * @param out the place to put all the data
	 * @throws IOException 
	 */
	public void loadPrelude(PrintWriter out) throws IOException {
		loadToLine("{@content}",out);
	}
	
	/**
	 * Writes the lines up to the key line, applying substitutions;
	 * the key line itself is consumed but not written
	 * 
	 * @param target the target line
	 * @param out the place to put all the data
	 * @throws IOException 
	 */
	public void loadToLine(String target, PrintWriter out) throws IOException {
		String line;
		while((line = readLine()) != null) {
			// The comparison uses the trimmed line, so indentation around a key line still
			// matches. A null target never matches, so complete reads through to the end of the
			// file.
			if(target != null && line.trim().equals(target)) {
				return;
			}
			
			// For example, "<head>{@style}</head>" splits into "<head>" and "style}</head>",
			// giving key "style" and remainder "</head>". Each "{@" needs a closing "}" later on
			// the same line.
			String[] parts = line.split("\\{\\@");
			out.print(parts[0]);
			for(int i = 1 ; i < parts.length ; i++) {
				String thisPart = parts[i];
				int end = thisPart.indexOf("}");
				String key = thisPart.substring(0, end);
				String remainder = end == thisPart.length() ? "" : thisPart.substring(end+1);
				String sub =  substitutions.get(key);
				if(sub != null) {
					out.print(sub);
				}
				out.print(remainder);				
			}
			out.println();
		}
	}
	
	/**
	 * Discards lines up to and including the target, writing nothing. With a null target it skips
	 * the rest of the file.
	 */
	public void skipToLine(String target) throws IOException {
		String line;
		while((line = readLine()) != null) {
			if(target != null && line.trim().equals(target)) {
				return;
			}
		}
	}

	
	/**
	 * Write the rest of the file
	 * 
	 * @param out the destination for the line in the file
	 * @throws IOException 
	 */
	public void complete(PrintWriter out) throws IOException {
		loadToLine(null,out);
	}
	
	public void addSubstitution(String key, String value) {
		substitutions.put(key, value);
	}
	
	public void setPath(String path) {
		substitutions.put("path", path);
	}

	public String getSubstitution(String key) {
		return substitutions.get(key);
	}

	public void addAllSubs(Map<String, String> all) {
		substitutions.putAll(all);
	}	
}
