/*
 * Checked exception that wraps the cause of a data-layer failure.
 */
package com.dallatec.utils.dataaccess;

public class DataAccessException extends Exception {
  private static final long serialVersionUID = 1L;

  public DataAccessException(Exception rootCause) {
    super(rootCause);
  }

}
