/*
 * Tests the static HibernateUtils helpers against one open session. setUp builds a direct
 * TestConnection, empties the person table and saves Ann and Bob with saveOrUpdate, keeping ann,
 * which stays attached to the session. The tests then check that saving, updating, evicting,
 * listing, named queries, first and unique results, iteration and bulk updates act on that session
 * and the rows behind it.
 */
package com.dallatec.utils.dataaccess.hibernate;

import com.dallatec.utils.dataaccess.DataAccessException;

import java.util.Iterator;
import java.util.List;

import junit.framework.TestCase;

import org.hibernate.Session;

public class HibernateUtilsTest extends TestCase {
  private TestConnection.Access access;
  /**
   * This is the data access's own session, so the helpers and the access share one persistence
   * context.
   */
  private Session session;
  private Person ann;

  @Override
  protected void setUp() throws Exception {
    access = new TestConnection(TestConnection.HOST, TestConnection.NAME, TestConnection.USER,
        TestConnection.PASSWORD, TestConnection.CONFIG).getDAOFactory().getDataAccess();
    TestConnection.resetTable(access);
    session = access.provider;
    // saveOrUpdate returns the saved object; later asserts compare it by identity with what
    // queries load.
    ann = HibernateUtils.saveOrUpdate(session, new Person("Ann"));
    HibernateUtils.saveOrUpdate(session, new Person("Bob"));
  }

  @Override
  protected void tearDown() {
    access.closeConnection();
  }

  public void testSaveOrUpdateSavesNewObject() throws Exception {
    // A new Person's id is 0, so a positive value shows that the save assigned one.
    assertTrue(ann.getId() > 0);
    // get returns the same instance because ann is still in the session.
    assertSame(ann, HibernateUtils.get(session, Person.class, ann.getId()));
    assertEquals(ann.getId(), HibernateUtils.getId(session, ann));
  }

  public void testSaveOrUpdateUpdatesDetachedObject() throws Exception {
    // Evicting detaches ann, so saveOrUpdate has to update it instead of saving it.
    HibernateUtils.evict(session, ann);
    ann.setName("Anna");
    HibernateUtils.saveOrUpdate(session, ann);
    assertEquals("Anna", HibernateUtils.getFirst(session.createQuery("from Person order by id"), Person.class).getName());
    // There are still two rows, so the detached object was updated, not inserted again.
    assertEquals(2, HibernateUtils.list(session, "from Person", Person.class).size());
  }

  public void testFailedUpdateReachesCallerAndKeepsTheRow() throws Exception {
    HibernateUtils.evict(session, ann);
    // After the eviction, get loads a fresh copy of Ann's row into the session.
    HibernateUtils.get(session, Person.class, ann.getId());
    try {
      HibernateUtils.saveOrUpdate(session, ann);
      fail();
    } catch (DataAccessException e) {
      // expected: the session holds another instance of the same row
    }
    // The failed update must leave both rows in place.
    assertEquals(2, HibernateUtils.list(session, "from Person", Person.class).size());
  }

  public void testList() throws Exception {
    // Positional parameters follow the result class. An int before the class caps the count, here
    // to 1 of the 2 rows.
    assertEquals("Bob", HibernateUtils.list(session, "from Person where name = ?", Person.class, "Bob").get(0).getName());
    assertEquals(1, HibernateUtils.list(session, "from Person", 1, Person.class).size());
    assertEquals(2, HibernateUtils.list(session.createQuery("from Person"), Person.class).size());
    try {
      // An unmapped entity name fails as DataAccessException.
      HibernateUtils.list(session, "from Nothing", Person.class);
      fail();
    } catch (DataAccessException e) {
      // expected
    }
  }

  public void testListByNamedQuery() throws Exception {
    // personByName takes a positional parameter; personByNamedName takes named ones, given as
    // parallel arrays of names and values.
    assertEquals("Ann", HibernateUtils.listByNamedQuery(session, "personByName", Person.class, "Ann").get(0).getName());
    // With a cap of 5 and no match, the result is an empty list, not null.
    assertEquals(0, HibernateUtils.listByNamedQuery(session, "personByName", 5, Person.class, "Cy").size());
    List<Person> named = HibernateUtils.listByNamedQuery(session, "personByNamedName", Person.class,
        new String[] { "name" }, new Object[] { "Bob" });
    assertEquals("Bob", named.get(0).getName());
  }

  public void testFirstAndUniqueResult() throws Exception {
    // Both getFirst and uniqueResult give null when no row matches; ordering by name makes Ann
    // come first.
    assertNull(HibernateUtils.getFirst(session.createQuery("from Person where id < 0"), Person.class));
    assertEquals("Ann", HibernateUtils.getFirst(session.createQuery("from Person order by name"), Person.class).getName());
    assertNull(HibernateUtils.uniqueResult(session.createQuery("from Person where id < 0"), Person.class));
    assertSame(ann, HibernateUtils.uniqueResult(session.createQuery("from Person where name = 'Ann'"), Person.class));
  }

  public void testIterateEvictAndExecuteUpdate() throws Exception {
    // iterate yields the session's own instance for Ann, then Bob, then stops.
    Iterator<Person> people = HibernateUtils.iterate(session.createQuery("from Person order by name"), Person.class);
    assertSame(ann, people.next());
    assertEquals("Bob", people.next().getName());
    assertFalse(people.hasNext());

    HibernateUtils.evict(session, ann);
    assertFalse(session.contains(ann));

    // executeUpdate returns the number of rows changed, 2 here. ann was evicted, so get below
    // reloads the row from the database and sees X.
    assertEquals(2, HibernateUtils.executeUpdate(session.createQuery("update Person set name = 'X'")));
    HibernateUtils.flush(session);
    assertEquals("X", HibernateUtils.get(session, Person.class, ann.getId()).getName());
  }
}
