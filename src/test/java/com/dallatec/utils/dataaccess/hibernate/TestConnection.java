/*
 * Builds the test application's HibernateConnection subclass from a JNDI data source name, from
 * given Hibernate properties, or from host, database, user and password. createFactory wraps each
 * Session and ConnectionProvider in an Access, which is both the DAO factory and the data access.
 * Settings come from db.* system properties with local defaults, and the Hibernate configuration
 * is the hibernate.cfg.xml class path resource.
 */
package com.dallatec.utils.dataaccess.hibernate;

import com.dallatec.utils.dataaccess.DAOFactory;
import com.dallatec.utils.dataaccess.DataAccessException;

import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

import org.hibernate.Session;

/**
 * The test application's HibernateConnection, mapping Person. Its no-argument constructor, the one
 * HibernateConnection.get and the web filter use, takes its sessions from the JNDI DataSource
 * java:comp/env/jdbc/test.
 */
public class TestConnection extends HibernateConnection<TestConnection.Access> {
  /**
   * WebTestCase copies these back into system properties so the webapp's context uses the same
   * database.
   */
  public static final String HOST = System.getProperty("db.host", "localhost");
  public static final String NAME = System.getProperty("db.name", "dallatec_test");
  public static final String USER = System.getProperty("db.user", "dallatec");
  public static final String PASSWORD = System.getProperty("db.password", "dallatec");
  /**
   * getResource gives null if the file is not on the class path.
   */
  public static final URL CONFIG = TestConnection.class.getResource("/hibernate.cfg.xml");
  /**
   * IF NOT EXISTS lets resetTable run before every test without failing once the table exists.
   */
  static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS person (id integer PRIMARY KEY, name varchar(40))";

  public TestConnection() throws DataAccessException {
    // Only the datasource property is set, so the database settings come from the container's
    // java:comp/env/jdbc/test resource.
    this(jndiProperties(), CONFIG);
  }

  public TestConnection(Properties props, URL configXML) throws DataAccessException {
    super(props, configXML);
  }

  public TestConnection(String dbHost, String dbName, String user, String password, URL configXML)
      throws ClassNotFoundException, SQLException, DataAccessException {
    super(dbHost, dbName, user, password, configXML);
  }

  private static Properties jndiProperties() {
    Properties props = new Properties();
    props.put("hibernate.connection.datasource", "java:comp/env/jdbc/test");
    return props;
  }

  /**
   * Makes the person table where it is missing and empties it.
   */
  public static void resetTable(Access access) throws DataAccessException {
    ArrayList<Object> none = new ArrayList<Object>();
    // Creating before deleting keeps the DELETE from failing on a fresh database; no result list
    // is passed, as for the other updates.
    access.executeSQL(CREATE_TABLE, none, null);
    access.executeSQL("DELETE FROM person", none, null);
  }

  @Override
  protected DAOFactory<Access> createFactory(Session session, ConnectionProvider connectionProvider) {
    return new Access(session, connectionProvider);
  }

  /**
   * getDataAccess returns this, so a test holding the factory already holds the data access.
   */
  public static class Access extends HibernateDAOFactory<Access> {
    public Access(Session session, ConnectionProvider connectionProvider) {
      super(session, connectionProvider);
    }

    public Access getDataAccess() {
      return this;
    }
  }
}
