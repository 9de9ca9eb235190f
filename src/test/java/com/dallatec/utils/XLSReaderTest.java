/*
 * Tests XLSReader on an in-memory HSSF sheet. Each test fills rows, pulls lines through
 * SpreadsheetReader and compares the cell text, including gaps, blank cells, formulas and the end
 * of the sheet.
 */
package com.dallatec.utils;

import java.util.Arrays;

import junit.framework.TestCase;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class XLSReaderTest extends TestCase {
  /**
   * JUnit 3 makes a new instance for each test method, so each test starts with its own empty
   * sheet.
   */
  private Sheet sheet = new HSSFWorkbook().createSheet();

  public void testRowsWithCellsGapsAndEnd() throws Exception {
    Row row = sheet.createRow(0);
    row.createCell(0).setCellValue("text");
    row.createCell(1).setCellValue(5);
    row.createCell(2).setCellValue(true);
    row.createCell(3);
    row.createCell(5).setCellValue("after gap");
    sheet.createRow(2).createCell(0).setCellValue("last");

    SpreadsheetReader reader = new XLSReader(sheet);
    // Numbers come out as Java double text (5 gives "5.0") and booleans as "true". The created
    // blank cell and the never-created cell 4 both give empty strings.
    assertEquals(Arrays.asList("text", "5.0", "true", "", "", "after gap"), Arrays.asList(reader.readSpreadsheetLine()));
    // Row 1 was never created, yet it gives an empty array rather than null, so null marks only
    // the end of the sheet.
    assertEquals(0, reader.readSpreadsheetLine().length);
    assertEquals(Arrays.asList("last"), Arrays.asList(reader.readSpreadsheetLine()));
    assertNull(reader.readSpreadsheetLine());
  }

  public void testFormulaCellsGiveTheirCachedResult() throws Exception {
    Row row = sheet.createRow(0);
    row.createCell(0).setCellFormula("2+3");
    // The cached result set after the formula is what the reader must return, not the formula
    // text.
    row.getCell(0).setCellValue(5);
    row.createCell(1).setCellFormula("\"a\"&\"b\"");
    row.getCell(1).setCellValue("ab");
    assertEquals(Arrays.asList("5.0", "ab"), Arrays.asList(new XLSReader(sheet).readSpreadsheetLine()));
  }

  public void testEmptySheet() throws Exception {
    assertNull(new XLSReader(sheet).readSpreadsheetLine());
  }

  public void testSheetOfOneRow() throws Exception {
    sheet.createRow(0).createCell(0).setCellValue("only");
    SpreadsheetReader reader = new XLSReader(sheet);
    assertEquals("only", reader.readSpreadsheetLine()[0]);
    assertNull(reader.readSpreadsheetLine());
  }
}
