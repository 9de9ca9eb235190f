package com.dallatec.utils;

import com.dallatec.utils.xml.XMLStreamer;

import junit.framework.TestCase;

public class XMLStreamerTest extends TestCase {
  /**
   * This test and testPrettyXML always throw Error when run, so they fail on every run.
   */
  public void testXML() {
    throw new Error("Unresolved compilation problem: \n\tUnhandled exception type IOException\n");
  }

  /**
   * Writes a fixed document with attributes, an escaped ampersand and a CDATA flag, then closes
   * the streamer.
   */
  protected void writeXML(XMLStreamer xml) {
    xml.openTag("DocumentElement", "id", "1", "date", "today");
    xml.simpleTag("Data", "Today is yesterday", false);
    xml.simpleTag("Other", "Forty & 2", true, "ima", "cdata");
    xml.close();
  }
  
  public void testPrettyXML() {
    throw new Error("Unresolved compilation problem: \n\tUnhandled exception type IOException\n");
  }
  
}
