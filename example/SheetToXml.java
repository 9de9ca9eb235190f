/*
 * Turns the first sheet of the .xls workbook named by the only argument into XML on standard
 * output: a sheet element with one row element for each line the reader returns, and one cell
 * element for each cell text. The workbook is fully loaded before its stream is closed.
 */
import java.io.FileInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import com.dallatec.utils.SpreadsheetReader;
import com.dallatec.utils.XLSReader;
import com.dallatec.utils.xml.XMLStreamer;

/**
 * Writes every row of the first sheet of an .xls file as pretty XML to standard output.
 */
public class SheetToXml {
  public static void main(String[] args) throws Exception {
    if (args.length != 1) {
      System.err.println("usage: SheetToXml file.xls");
      // Exit code 2 means a wrong argument count, and no file is read.
      System.exit(2);
    }
    FileInputStream in = new FileInputStream(args[0]);
    HSSFWorkbook workbook = new HSSFWorkbook(in);
    in.close();
    SpreadsheetReader reader = new XLSReader(workbook.getSheetAt(0));
    XMLStreamer xml = new XMLStreamer(System.out, true);
    xml.openTag("sheet");
    String[] line;
    while ((line = reader.readSpreadsheetLine()) != null) {
      xml.openTag("row");
      for (String cell : line) {
        xml.simpleTag("cell", cell, true);
      }
      xml.closeTag();
    }
    xml.close();
  }
}
