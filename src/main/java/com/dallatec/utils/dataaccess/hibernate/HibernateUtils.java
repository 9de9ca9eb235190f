/*
 * Static helpers over a Hibernate Session or Query that turn each HibernateException into the
 * checked DataAccessException; executeUpdate alone lets it through unchanged. Overloads without a
 * flush flag flush at once. The Class arguments of the query helpers only fix the result type for
 * the caller, and nothing checks the rows against them.
 */
package com.dallatec.utils.dataaccess.hibernate;

import com.dallatec.utils.dataaccess.DataAccessException;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.TransientObjectException;

public class HibernateUtils {
  /**
   * The id that saveOrUpdate treats as not yet saved; equals makes it match only an Integer 0.
   */
  private static final Object ZERO = new Integer(0);

  private HibernateUtils() {
  }

  @SuppressWarnings("unchecked")
  public static <T> T get(Session provider, Class<T> clazz, Serializable id) throws DataAccessException {
    try {
      return (T) provider.get(clazz, id);
    } catch (HibernateException e) {
      throw new DataAccessException(e);
    }
  }

  /**
   * With flush, the DELETE is sent at once, so constraint errors come up here rather than at
   * commit.
   */
  public static void delete(Session provider, Object o, boolean flush) throws DataAccessException {
    try {
      provider.delete(o);
      if (flush) provider.flush();
    } catch (HibernateException e) {
      throw new DataAccessException(e);
    }
  }

  public static void delete(Session provider, Object o) throws DataAccessException {
    delete(provider, o, true);
  }

  /**
   * Stops the session from tracking o; a flush still writes the pending changes of every other
   * object in the session.
   */
  public static void evict(Session provider, Object o, boolean flush) throws DataAccessException {
    try {
      provider.evict(o);
      if (flush) provider.flush();
    } catch (HibernateException e) {
      throw new DataAccessException(e);
    }
  }

  public static void evict(Session provider, Object o) throws DataAccessException {
    evict(provider, o, true);
  }

  public static <T> T saveOrUpdate(Session provider, T object) throws DataAccessException {
    return saveOrUpdate(provider, object, true);
  }

  /**
   * Picks save or update from the id the session reports: an Integer id of 0 is saved and an id of
   * 7 is updated. A Long 0 is not equal to ZERO, so it is updated.
   */
  public static <T> T saveOrUpdate(Session provider, T object, boolean flush) throws DataAccessException {
    try {
      try {
        if (HibernateUtils.getId(provider, object).equals(ZERO)) {
          provider.save(object);
        } else {
          provider.update(object);
        }
      } catch (DataAccessException e) {
        // getIdentifier rejects objects the session does not know; Hibernate then saves them when
        // their id is unsaved and updates them when they were loaded before.
        if (e.getCause() instanceof TransientObjectException) {
          provider.saveOrUpdate(object);
        } else {
          throw e;
        }
      }

      if (flush) {
        provider.flush();
      }
    } catch (DataAccessException e) {
      throw e;
    } catch (HibernateException e) {
      // After a Hibernate failure the object is evicted from the session before the error is
      // rethrown.
      provider.evict(object);
      throw new DataAccessException(e);
    }

    return object;
  }

  public static <T> List<T> list(Session provider, String query, Class<T> clazz, Object ... parameters) throws DataAccessException {
    return list(provider, query, null, clazz, parameters);
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> list(Session provider, String query, Integer maxResults, Class<T> clazz, Object ... parameters) throws DataAccessException {
    try {
      Query hqlQuery = provider.createQuery(query);
      for (int i = 0; i < parameters.length; i++) {
        hqlQuery.setParameter(i, parameters[i]);
      }
      if (maxResults != null) {
        hqlQuery.setMaxResults(maxResults);
      }

      return hqlQuery.list();

    } catch (HibernateException e) {
      throw new DataAccessException(e);
    }
  }

  public static <T> List<T> listByNamedQuery(Session provider, String queryName, Class<T> clazz, Object ... parameters) throws DataAccessException {
    return listByNamedQuery(provider, queryName, null, clazz, parameters);
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> listByNamedQuery(Session provider, String queryName, Integer maxResults, Class<T> clazz, Object ... parameters) throws DataAccessException {
    try {
      Query hqlQuery = provider.getNamedQuery(queryName);
      for (int i = 0; i < parameters.length; i++) {
        hqlQuery.setParameter(i, parameters[i]);
      }
      if (maxResults != null) {
        hqlQuery.setMaxResults(maxResults);
      }

      return hqlQuery.list();

    } catch (HibernateException e) {
      throw new DataAccessException(e);
    }
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> listByNamedQuery(Session provider, String queryName, Class<T> clazz, String[] paramNames, Object[] params) throws DataAccessException {
    try {
      Query hqlQuery = provider.getNamedQuery(queryName);
      for (int i = 0; i < params.length; i++) {
        hqlQuery.setParameter(paramNames[i], params[i]);
      }
      return hqlQuery.list();
    } catch (HibernateException e) {
      throw new DataAccessException(e);
    }
  }

  /**
   * Fails for an object the session does not hold; saveOrUpdate relies on this.
   */
  public static Serializable getId(Session provider, Object obj) throws DataAccessException {
    try {
      return provider.getIdentifier(obj);
    } catch (HibernateException e) {
      throw new DataAccessException(e);
    }
  }

  @SuppressWarnings("unchecked")
  public static <T> List<T> list(Query query, Class<T> clazz) throws DataAccessException {
    try {
      return query.list();
    } catch (HibernateException e) {
      throw new DataAccessException(e);
    }
  }
  
  @SuppressWarnings("unchecked")
  public static <T> T getFirst(Query query, Class<T> clazz) throws DataAccessException {
    try {
      List<T> list = query.list();
      return list.size() == 0 ? null : list.get(0);
    } catch (HibernateException e) {
      throw new DataAccessException(e);
    }
  }
  
  @SuppressWarnings("unchecked")
  public static <T> Iterator<T> iterate(Query query, Class<T> clazz) throws DataAccessException {
    try {
      return query.iterate();
    } catch (HibernateException e) {
      throw new DataAccessException(e);
    }
  }

  @SuppressWarnings("unchecked")
  public static <T> T uniqueResult(Query query, Class<T> clazz) throws DataAccessException {
    try {
      return (T) query.uniqueResult();
    } catch (HibernateException e) {
      throw new DataAccessException(e);
    }
  }

  public static void flush(Session provider) throws DataAccessException {
    try {
      provider.flush();
    } catch (HibernateException e) {
      throw new DataAccessException(e);
    }
  }
  
  /**
   * Returns the number of rows changed; a HibernateException reaches callers unwrapped.
   */
  public static int executeUpdate(Query query) {
    return query.executeUpdate();
  }
}
