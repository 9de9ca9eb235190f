/*
 * Reads a POI sheet one row at a time as arrays of cell text, and returns null once every row up
 * to the last has been read. Missing rows and rows without cells come back as an empty array, so a
 * gap can be told apart from the end.
 */
package com.dallatec.utils;

import java.io.IOException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class XLSReader implements SpreadsheetReader {
  private static final String[] EMPTY_LINE = new String[0];

  private Sheet sheet;

  private int rows;

  private int currentRow;

  public XLSReader(final Sheet sheet) {
    this.sheet = sheet;
    final int lastRow = sheet.getLastRowNum();
    // getLastRowNum gives 0 both for an empty sheet and for a single row at index 0, so the
    // physical row count settles which case this is. With rows at index 0 to 4, lastRow is 4 and
    // rows becomes 5.
    if (lastRow == 0) {
      rows = sheet.getPhysicalNumberOfRows() == 1 ? 1 : 0;
    } else {
      rows = lastRow + 1;
    }
    currentRow = 0;
  }

  public String[] readSpreadsheetLine() throws IOException {
    if (currentRow >= rows) {
      return null;
    }
    final Row row = sheet.getRow(currentRow++);
    if (row == null) {
      return EMPTY_LINE;
    }
    // getLastCellNum is one past the last cell index, so the array reaches the last cell and
    // missing cells in between are filled with "".
    final int cells = row.getLastCellNum();
    if (cells <= 0) {
      return EMPTY_LINE;
    }

    final String[] data = new String[cells];

    for (int i = 0; i < cells; i++) {
      final Cell cell = row.getCell(i);
      if (cell == null) {
        data[i] = "";
        continue;
      }
      // A formula cell is read as its cached result, whether a number, text, a boolean or an error.
      switch (cell.getCellType() == Cell.CELL_TYPE_FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType()) {
      case Cell.CELL_TYPE_NUMERIC:
        // Numbers come back as Java double text, so a cell holding 3 reads as "3.0".
        data[i] = String.valueOf(cell.getNumericCellValue());
        break;
      case Cell.CELL_TYPE_STRING:
        data[i] = cell.getStringCellValue();
        break;
      case Cell.CELL_TYPE_ERROR:
        data[i] = "";
        break;
      case Cell.CELL_TYPE_BOOLEAN:
        data[i] = String.valueOf(cell.getBooleanCellValue());
        break;
      case Cell.CELL_TYPE_BLANK:
        data[i] = "";
        break;
      }
    }

    return data;
  }
}
