package com.dallatec.utils;

import java.io.IOException;

/**
 * Reads a spreadsheet one line at a time, each line as an array of cell text; null after the last.
 */
public interface SpreadsheetReader {
  String[] readSpreadsheetLine() throws IOException;
}
