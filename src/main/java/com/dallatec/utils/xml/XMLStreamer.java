package com.dallatec.utils.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.Writer;
import java.util.Stack;

public class XMLStreamer {

	private PrintWriter writer;
	private Stack<String> elementStack;
	private boolean pretty;
	
	public XMLStreamer(OutputStream out) throws IOException {
		this(out, false);
	}
	
	public XMLStreamer(OutputStream out, boolean pretty) throws IOException {
		// OutputStreamWriter uses the platform default charset, and the declaration names no
		// encoding.
		this(new OutputStreamWriter(out), pretty);
	}

	public XMLStreamer(Writer writer, boolean pretty) throws IOException {
		this.writer = new PrintWriter(writer);
		this.elementStack = new Stack<String>();
		this.pretty = pretty;
		// start the xml document
		writer.write("<?xml version=\"1.0\"?>\r\n");
	}
	

	/**
	 * completes all oustanding tags, and flush writer to ensure all contents have been written
	 */
	public void close() {		
		closeOutstandingElements();
		// The underlying writer is flushed but never closed, so the caller still owns the stream.
		this.writer.flush();
	}
	
	/**
	 * writes close tags for all unclosed elements
	 */
	private void closeOutstandingElements() {
		// Tags close innermost first, until the stack is empty.
		while(elementStack.size() > 0)
			closeTag();
	}
	
	/**
	 * Attributes are name/value pairs in order, so an odd count throws
	 * ArrayIndexOutOfBoundsException partway through an already-written tag.
	 */
	public void openTag(String tagName, String... attributes) {
		openTag(tagName, true, false, attributes);
	}
	
	/**
	 * writes a new element to the xml file
	 * 
	 * @param tagName
	 * @param attributes
	 */
	private void openTag(String tagName, boolean store, boolean ignoreCRLF, String... attributes) {
		// add tabs to any elements which already exist
		if (pretty)
			for(int i=elementStack.size(); i>0; i--) 
				writer.print("\t");
		
		// write open tag
		writer.print("<" + tagName);
		// append each of the attributes
		for(int i=0; i<attributes.length; i+=2)
			writer.print(" " + attributes[i] + "=\"" + attributes[i+1] + "\"");
		// complete opening tag
		writer.print(">");
		
		if (pretty && !ignoreCRLF)
			writer.println();
		
		// register this element in the element stack
		if (store)
			this.elementStack.push(tagName);
	}

	
	/**
	 * writes the entire tag in one method
	 */
	public void simpleTag(String tagName, String contents, boolean cdata, String... attributes) {
		// The element is not pushed on the stack because this method writes its own close tag, and
		// no line break follows the open tag, so the contents stay inline.
		openTag(tagName, false, true, attributes);
		if (cdata)
			writeCData(contents);
		else
			writeText(contents);
		writer.print("</" + tagName + ">");
		
		if (pretty)
			writer.println();
	}
	
	/**
	 * writes text inside an element
	 */
	public void writeText(String contents) {
		// Contents are written unescaped, so markup characters pass through as markup.
		writer.print(contents);
	}
	
	/**
	 * writes text inside a CDATA element
	 */
	public void writeCData(String contents) {
		writer.print("<![CDATA[" + contents + "]]>");
	}
	
	/**
	 * completes the current tag, writing the close element and popping it out of the tag stack
	 */
	public void closeTag() {
		// get the tag name and then pop it out of the stack
		String tagName = this.elementStack.pop();
		// add tabs to reflect current element stack size
		if (pretty)
			for(int i=elementStack.size(); i>0; i--) 
				writer.print("\t");
		// write the tag
		writer.print("</" + tagName + ">");
		
		if (pretty)
			writer.println();
	}


}
