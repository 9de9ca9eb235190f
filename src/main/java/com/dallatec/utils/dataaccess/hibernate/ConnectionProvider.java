/*
 * Gives a new JDBC connection that the caller owns and must close.
 */
package com.dallatec.utils.dataaccess.hibernate;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.NamingException;

public interface ConnectionProvider {
  public Connection getClosableConnection() throws ClassNotFoundException,
    SQLException, NamingException;

}
