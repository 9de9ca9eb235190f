/*
 * Gives a DAO factory and the JDBC connection behind it.
 */
package com.dallatec.utils.dataaccess;

import java.sql.Connection;

public interface DatabaseConnection {
  public DAOFactory getDAOFactory() throws DataAccessException;
  Connection getConnection();
}
