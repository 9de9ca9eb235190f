/*
 * Checks the exact text XMLStreamer writes for one small document, in compact and in pretty form.
 * The expected text shows that the declaration always ends in "\r\n", while pretty mode uses the
 * system line separator and tab indents.
 */
package com.dallatec.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import com.dallatec.utils.xml.XMLStreamer;

import junit.framework.TestCase;

public class XMLStreamerTest extends TestCase {
  private static final String NL = System.getProperty("line.separator");

  public void testXML() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    writeXML(new XMLStreamer(out));
    assertEquals("<?xml version=\"1.0\"?>\r\n<DocumentElement id=\"1\" date=\"today\">"
        + "<Data>Today is yesterday</Data><Other ima=\"cdata\"><![CDATA[Forty & 2]]></Other>"
        + "</DocumentElement>", out.toString());
  }

  protected void writeXML(XMLStreamer xml) {
    xml.openTag("DocumentElement", "id", "1", "date", "today");
    xml.simpleTag("Data", "Today is yesterday", false);
    // With the flag true the text is wrapped in CDATA, so "&" appears raw; close ends the
    // still-open DocumentElement.
    xml.simpleTag("Other", "Forty & 2", true, "ima", "cdata");
    xml.close();
  }
  
  public void testPrettyXML() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    writeXML(new XMLStreamer(out, true));
    assertEquals("<?xml version=\"1.0\"?>\r\n<DocumentElement id=\"1\" date=\"today\">" + NL
        + "\t<Data>Today is yesterday</Data>" + NL
        + "\t<Other ima=\"cdata\"><![CDATA[Forty & 2]]></Other>" + NL
        + "</DocumentElement>" + NL, out.toString());
  }
  
}
