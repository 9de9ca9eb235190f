/*
 * Hibernate-backed data access that is at once the DAO factory, the DataAccess and a
 * ConnectionProvider, built from one Session and a provider of separate connections. Entity calls
 * go through the session, and writes and deletes are flushed straight away. executeSQL bypasses
 * the session: it runs plain JDBC on a connection of its own and closes it after each call.
 * Subclasses supply getDataAccess.
 */
package com.dallatec.utils.dataaccess.hibernate;

import com.dallatec.utils.dataaccess.DAOFactory;
import com.dallatec.utils.dataaccess.DataAccess;
import com.dallatec.utils.dataaccess.DataAccessException;
import com.dallatec.utils.dataaccess.DatabaseTransaction;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.NamingException;

import org.hibernate.HibernateException;
import org.hibernate.LockOptions;
import org.hibernate.Session;

public abstract class HibernateDAOFactory<D extends DataAccess> implements DAOFactory<D>, DataAccess, ConnectionProvider {
  /**
   * The session all entity calls use; closeConnection closes it, after which those calls cannot be
   * used.
   */
  protected Session provider;
  protected ConnectionProvider connectionProvider;

  public HibernateDAOFactory(Session session, ConnectionProvider connectionProvider) {
    provider = session;
    this.connectionProvider = connectionProvider;
  }

  public Connection getClosableConnection() throws ClassNotFoundException, SQLException, NamingException {
    return connectionProvider.getClosableConnection();
  }

  public void closeConnection() {
    provider.close();
  }

  /**
   * saveOrUpdate lets Hibernate choose between insert and update, and the flush sends the SQL at
   * once, so database errors show up here.
   */
  public void update(Object o) {
    provider.saveOrUpdate(o);
    provider.flush();
  }

  /**
   * The same as update, so an object that is already stored is updated rather than rejected.
   */
  public void save(Object o) throws DataAccessException {
    update(o);
  }

  public DatabaseTransaction beginTransaction() {
    return new HibernateTransaction(provider.beginTransaction());
  }

  public void refresh(Object object) {
    provider.refresh(object);
  }
  
  /**
   * Runs on a separate connection, so it does not see unflushed session changes. Types other than
   * String, int and double are skipped, leaving fewer values than returnTypes entries, while
   * column positions still follow returnTypes.
   */
  public boolean executeSQL(String query, List<Object> params, List<Object> results, Class<?> ... resultClass) throws DataAccessException {
    Connection conn = null;
    try {
      conn = getClosableConnection();
      PreparedStatement statement = conn.prepareStatement(query);
      // Binds params in list order to placeholders counted from 1; params must not be null.
      for (int i = 0; i < params.size(); i++) {
        statement.setObject(i+1, params.get(i));
      }
      if (results == null) {
        // Returns true only if at least one row was changed.
        return statement.executeUpdate() > 0;
      } else {
        ResultSet rs = statement.executeQuery();
        // The first row is added flat to results, one value per column.
        if (rs.next()) {
          for (int i = 0; i < resultClass.length; i++) {
            Class<?> clazz = resultClass[i];
            if (clazz == String.class) {
              results.add(rs.getString(i+1));
            } else if (clazz == Integer.TYPE) {
              results.add(rs.getInt(i+1));
            } else if (clazz == Double.TYPE) {
              results.add(rs.getDouble(i+1));
            }
          }
          // More than one row: each row becomes its own list
          if (rs.next()) {
            int size = results.size();
            List<Object> row = new ArrayList<Object>(size);
            // Values already in results, including any present before the call, become the first
            // row's list. Example: two columns and three rows give [[a1,b1],[a2,b2],[a3,b3]],
            // while a single row stays flat as [a1,b1].
            row.addAll(results);
            results.clear();
            results.add(row);
            do {
              row = new ArrayList<Object>(size);
              for (int i = 0; i < resultClass.length; i++) {
                Class<?> clazz = resultClass[i];
                if (clazz == String.class) {
                  row.add(rs.getString(i+1));
                } else if (clazz == Integer.TYPE) {
                  row.add(rs.getInt(i+1));
                } else if (clazz == Double.TYPE) {
                  row.add(rs.getDouble(i+1));
                }
              }
              results.add(row);
            } while (rs.next());
          }
          return true;
        }
      }
    } catch (ClassNotFoundException e) {
      throw new DataAccessException(e);
    } catch (SQLException e) {
      throw new DataAccessException(e);
    } catch (NamingException e) {
      throw new DataAccessException(e);
    } finally {
      // Runs after every path, including the returns above; an error while closing replaces the
      // result or exception with DataAccessException.
      if (conn != null) {
        try {
          conn.close();
        } catch (SQLException e) {
          throw new DataAccessException(e);
        }
      }
    }
    // Reached only when the query returns no row.
    return false;
  }
  
  public void delete(Object o) throws DataAccessException {
    HibernateUtils.delete(provider, o);
  }

  public <T> T get(Class<T> clazz, Serializable id) throws DataAccessException {
    return HibernateUtils.get(provider, clazz, id);
  }

  @SuppressWarnings("unchecked")
  public <T> T ensureAlive(T o) throws DataAccessException {
    try {
      provider.buildLockRequest(LockOptions.NONE).lock(o);
      return o;
    } catch (HibernateException e) {
      try {
        return get((Class<T>)o.getClass(), (Serializable)o.getClass().getMethod("getId").invoke(o));
      } catch (Exception e1) {
        throw new DataAccessException(e);
      }
    }
  }
}
