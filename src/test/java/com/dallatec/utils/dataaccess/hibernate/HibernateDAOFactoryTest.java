/*
 * Tests HibernateDAOFactory through the registered TestConnection. setUp builds a direct
 * connection, opens one data access and empties the person table; tearDown closes that access.
 * open() fetches a further access from the registry, and tests use it to check that one access
 * sees what another did. The tests cover save, get, update, delete, rollback, ensureAlive, and
 * executeSQL with and without result rows.
 */
package com.dallatec.utils.dataaccess.hibernate;

import com.dallatec.utils.dataaccess.DataAccessException;
import com.dallatec.utils.dataaccess.DatabaseTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

public class HibernateDAOFactoryTest extends TestCase {
  private TestConnection connection;
  private TestConnection.Access access;

  @Override
  protected void setUp() throws Exception {
    connection = new TestConnection(TestConnection.HOST, TestConnection.NAME, TestConnection.USER,
        TestConnection.PASSWORD, TestConnection.CONFIG);
    access = open();
    TestConnection.resetTable(access);
  }

  @Override
  protected void tearDown() {
    access.closeConnection();
  }

  @SuppressWarnings("unchecked")
  private TestConnection.Access open() throws DataAccessException {
    // The cast is unchecked: get returns the connection registered for TestConnection, and each
    // test treats every result as a separate access.
    return ((HibernateConnection<TestConnection.Access>) HibernateConnection.get(TestConnection.class))
        .getDAOFactory().getDataAccess();
  }

  public void testSaveGetUpdateDeleteAndRollback() throws Exception {
    DatabaseTransaction transaction = access.beginTransaction();
    Person ann = new Person("Ann");
    access.save(ann);
    access.save(new Person("Bob"));
    // Committing makes Ann and Bob visible to the second access opened next.
    transaction.commit();

    TestConnection.Access other = open();
    Person read = other.get(Person.class, ann.getId());
    assertEquals("Ann", read.getName());
    read.setName("Anna");
    other.update(read);
    // refresh rereads ann from the database in the first access, so the test expects the other
    // access's update to be written already.
    access.refresh(ann);
    assertEquals("Anna", ann.getName());
    other.delete(read);
    // After delete, get by the same id gives null rather than throwing.
    assertNull(other.get(Person.class, ann.getId()));

    transaction = other.beginTransaction();
    Person cy = new Person("Cy");
    other.save(cy);
    // The rollback must undo the save, so a fresh access finds no row under Cy's id.
    transaction.rollback();
    other.closeConnection();
    assertNull(open().get(Person.class, cy.getId()));
  }

  public void testEnsureAlive() throws Exception {
    Person ann = new Person("Ann");
    access.save(ann);
    access.closeConnection();

    access = open();
    // Ann was saved through an access that is now closed. A new session that holds no other copy
    // of the row gives back the same object.
    assertSame(ann, access.ensureAlive(ann));
    access.closeConnection();

    // the session already holds another copy of that row, so it is loaded by id
    access = open();
    Person loaded = access.get(Person.class, ann.getId());
    assertSame(loaded, access.ensureAlive(ann));
  }

  public void testExecuteSQL() throws Exception {
    access.save(new Person("Ann"));
    access.save(new Person("Bob"));
    List<Object> none = new ArrayList<Object>();
    // With no result list, these run as updates. true means rows changed; no id is below zero, so
    // the second update gives false.
    assertTrue(access.executeSQL("UPDATE person SET name = ? WHERE name = ?", Arrays.<Object>asList("Al", "Ann"), null));
    assertFalse(access.executeSQL("UPDATE person SET name = 'x' WHERE id < 0", none, null));

    List<Object> results = new ArrayList<Object>();
    // With one matching row, its columns are added directly to the list in select order, name then
    // id, with Integer.TYPE giving an int.
    assertTrue(access.executeSQL("SELECT name, id FROM person WHERE name = ?", Arrays.<Object>asList("Al"), results, String.class, Integer.TYPE));
    assertEquals(Arrays.<Object>asList("Al", 1), results);

    results.clear();
    assertTrue(access.executeSQL("SELECT name FROM person ORDER BY id", none, results, String.class));
    // With several rows, each row becomes its own list inside results.
    assertEquals(Arrays.<Object>asList(Arrays.asList("Al"), Arrays.asList("Bob")), results);

    results.clear();
    // No rows gives false and leaves the list empty.
    assertFalse(access.executeSQL("SELECT name FROM person WHERE id < 0", none, results, String.class));
    assertTrue(results.isEmpty());

    try {
      // Invalid SQL comes back as DataAccessException.
      access.executeSQL("SELECT nothing FROM nowhere", none, results, String.class);
      fail();
    } catch (DataAccessException e) {
      // expected
    }
  }
}
