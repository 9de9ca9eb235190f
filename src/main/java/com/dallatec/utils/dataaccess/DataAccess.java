/*
 * Data operations the rest of the program works with: closing and refreshing, transactions, entity
 * get, save, update and delete, reattaching objects, and plain SQL with typed results.
 */
package com.dallatec.utils.dataaccess;

import java.io.Serializable;
import java.util.List;

public interface DataAccess {
  void closeConnection();
  void refresh(Object object);
  
  DatabaseTransaction beginTransaction();
  
  <T> T get(Class<T> clazz, Serializable id) throws DataAccessException;
  void update(Object object) throws DataAccessException;
  void save(Object object) throws DataAccessException;
  void delete(Object object) throws DataAccessException;
  <T> T ensureAlive(T object) throws DataAccessException;
  
  /**
   * With results null the SQL runs as an update; otherwise read values are added to results by
   * returnTypes.
   */
  boolean executeSQL(String sql, List<Object> params, List<Object> results, Class<?> ... returnTypes) throws DataAccessException;
}
