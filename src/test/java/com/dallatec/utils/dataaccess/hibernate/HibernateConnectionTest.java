/*
 * Tests the two ways of building a HibernateConnection. A connection built from host, name, user
 * and password is found again by class through HibernateConnection.get and has its own connection.
 * One built from Hibernate properties has none, but its data accesses still save and read rows. A
 * class that never registered makes get throw IllegalStateException.
 */
package com.dallatec.utils.dataaccess.hibernate;

import com.dallatec.utils.dataaccess.DatabaseTransaction;

import java.util.Properties;

import junit.framework.TestCase;

public class HibernateConnectionTest extends TestCase {

  public void testDirectConnectionIsRegistered() throws Exception {
    TestConnection connection = new TestConnection(TestConnection.HOST, TestConnection.NAME,
        TestConnection.USER, TestConnection.PASSWORD, TestConnection.CONFIG);
    // get must return the very instance just built.
    assertSame(connection, HibernateConnection.get(TestConnection.class));
    assertNotNull(connection.getConnection());
  }

  public void testPropertiesConnectionOpensItsOwnSessions() throws Exception {
    Properties props = new Properties();
    props.put("hibernate.connection.url", "jdbc:postgresql://" + TestConnection.HOST + "/" + TestConnection.NAME);
    props.put("hibernate.connection.username", TestConnection.USER);
    props.put("hibernate.connection.password", TestConnection.PASSWORD);
    props.put("hibernate.connection.driver_class", "org.postgresql.Driver");
    TestConnection connection = new TestConnection(props, TestConnection.CONFIG);
    // Built from properties, the connection has no connection object of its own.
    assertNull(connection.getConnection());

    TestConnection.Access access = connection.getDAOFactory().getDataAccess();
    DatabaseTransaction transaction = access.beginTransaction();
    // The table is created and emptied through raw SQL inside the transaction, so the one saved
    // row makes uniqueResult below valid.
    access.provider.createSQLQuery(TestConnection.CREATE_TABLE).executeUpdate();
    access.provider.createSQLQuery("DELETE FROM person").executeUpdate();
    access.save(new Person("Olga"));
    transaction.commit();
    access.closeConnection();

    // A second data access, opened after the first was closed, must see the committed row.
    access = connection.getDAOFactory().getDataAccess();
    transaction = access.beginTransaction();
    assertEquals("Olga", ((Person) access.provider.createQuery("from Person").uniqueResult()).getName());
    transaction.commit();
    access.closeConnection();
  }

  public void testClassThatNeverRegisters() {
    try {
      HibernateConnection.get(Object.class);
      fail();
    } catch (IllegalStateException e) {
      // expected
    }
  }
}
