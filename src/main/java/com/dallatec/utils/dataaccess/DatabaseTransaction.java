/*
 * Ends a unit of work by committing or rolling it back.
 */
package com.dallatec.utils.dataaccess;

public interface DatabaseTransaction {
  void commit();
  void rollback();
}
