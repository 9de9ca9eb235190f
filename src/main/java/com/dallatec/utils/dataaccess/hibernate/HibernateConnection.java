/*
 * Builds a Hibernate SessionFactory and hands out DAO factories, opening a new session on each
 * getDAOFactory call. Instances are kept per concrete subclass in a static map; get fills it by
 * creating the subclass through its no-argument constructor and then expects the instance to have
 * put itself in the map. One setup takes properties plus a configuration XML, with extra
 * connections from a JNDI DataSource; the other takes PostgreSQL credentials and opens one JDBC
 * connection that all sessions share. Subclasses supply createFactory, which receives the session
 * and a ConnectionProvider for separate, closable connections.
 */
package com.dallatec.utils.dataaccess.hibernate;

import com.dallatec.utils.dataaccess.DAOFactory;
import com.dallatec.utils.dataaccess.DataAccess;
import com.dallatec.utils.dataaccess.DataAccessException;
import com.dallatec.utils.dataaccess.DatabaseConnection;

import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.Configuration;

public abstract class HibernateConnection<D extends DataAccess> implements DatabaseConnection {
  /**
   * Holds one instance per concrete subclass; the configure methods fill it, get only reads and
   * checks it.
   */
  private static HashMap<Class<?>, HibernateConnection<?>> instances = new HashMap<Class<?>, HibernateConnection<?>>();

  /**
   * Stays null when the credentials constructor is used.
   */
  Properties startupProps;
  private URL startupXML;
  private Configuration config;
  /**
   * The shared connection from the credentials constructor; null otherwise, and then sessions use
   * the factory's own connections.
   */
  private Connection connection;
  private SessionFactory sessionFactory;

  /**
   * Host, database name, user and password, in the order createConnection reads them; null unless
   * the credentials constructor ran, which is how the connection provider picks its path.
   */
  String[] direct;

  /**
   * Returns the instance for a class, creating it on first use; the class needs a no-argument
   * constructor that newInstance can call. A failure while creating it is only printed, and the
   * check that follows turns a missing entry into IllegalStateException.
   */
  public static HibernateConnection<?> get(Class<?> implementation) {
    HibernateConnection<?> instance = instances.get(implementation);

    if (instance == null) {
      try {
        instance = (HibernateConnection<?>) implementation.newInstance();
      } catch (Exception e) {
        e.printStackTrace();
      }
      if (instances.get(implementation) == null) {
        throw new IllegalStateException(implementation
            + " was instantiated but did not register itself.");
      }
    }

    return instance;
  }

  protected HibernateConnection(Properties props, URL configXML) throws DataAccessException {
    config = new Configuration();
    configure(props, configXML);
  }

  /**
   * Attempts to make the connection...
   *
   */
  @Deprecated
  protected HibernateConnection() throws DataAccessException {
    config = new Configuration();
    configure(config, startupProps);
  }

  /**
   * Stores the settings and puts this instance in the map before building, so the entry already
   * exists even if the build then fails.
   */
  public void configure(Properties props, URL configXML) throws DataAccessException {
    startupProps = props;
    startupXML = configXML;
    instances.put(getClass(), this);
    configure(config, startupProps);
  }

  /**
   * Adds the substitution entry to the given Properties object itself, so the caller's object
   * changes too, then loads startupXML, which must already be set, and builds the session factory.
   * Any failure comes back as DataAccessException.
   */
  private void configure(Configuration config, Properties props) throws DataAccessException {
    try {
      props.put("query.substitutions", "true=1, false=0");
      config.setProperties(props).configure(startupXML);
      sessionFactory = config.buildSessionFactory();
    } catch (Exception e) {
      throw new DataAccessException(e);
    }
    instances.put(getClass(), this);
  }

  /**
   * Opens the JDBC connection first, so a wrong host or login fails with SQLException before
   * Hibernate is touched. Only the dialect is set here; any other settings must come from
   * configXML.
   */
  public HibernateConnection(String dbHost, String dbName, String user,
      String password, URL configXML) throws ClassNotFoundException,
      SQLException, DataAccessException {
    direct = new String[] { dbHost, dbName, user, password };
    connection = createConnection();
    // Must be set before configure below, which reads startupXML.
    startupXML = configXML;

    config = new Configuration();

    Properties props = new Properties();
    props.put("hibernate.dialect", "org.hibernate.dialect.PostgreSQLDialect");

    try {
      configure(config, props);
    } catch (DataAccessException e) {
      // A failed build closes the connection opened above.
      connection.close();
      throw e;
    }
  }

  Connection createConnection() throws ClassNotFoundException, SQLException {
    Class.forName("org.postgresql.Driver");
    return DriverManager.getConnection("jdbc:postgresql://" + direct[0] + "/"
        + direct[1], direct[2], direct[3]);
  }

  /**
   * With credentials, the new session runs on the shared connection; otherwise the SessionFactory
   * obtains its own.
   */
  public DAOFactory<D> getDAOFactory() throws DataAccessException {
    try {
      Session session = null;
      if (connection == null) {
        session = sessionFactory.openSession();
      } else {
        session = sessionFactory.openSession(connection);
      }

      // The provider opens a new connection on each call: a PostgreSQL one when direct is set,
      // else one from the JNDI DataSource named by the hibernate.connection.datasource property.
      // Because direct is checked first, startupProps is never read in the credentials setup,
      // where it is null.
      return createFactory(session, new ConnectionProvider() {
          public Connection getClosableConnection() throws ClassNotFoundException, SQLException, NamingException {
            if (direct != null) {
              return createConnection();
            }
            InitialContext context = new InitialContext();
            String jndi = startupProps.getProperty("hibernate.connection.datasource");
            DataSource dataSource = (DataSource) context.lookup(jndi);
            return dataSource.getConnection();
          }});
    } catch (HibernateException e) {
      throw new DataAccessException(e);
    }
  }

  protected abstract DAOFactory<D> createFactory(Session session, ConnectionProvider connectionProvider)
      throws HibernateException;

  public Connection getConnection() {
    return connection;
  }

}
