/*
 * Puts a Hibernate transaction behind DatabaseTransaction, passing commit and rollback straight
 * through.
 */
package com.dallatec.utils.dataaccess.hibernate;

import com.dallatec.utils.dataaccess.DatabaseTransaction;

import org.hibernate.Transaction;

public class HibernateTransaction implements DatabaseTransaction {
  private Transaction trans;

  public HibernateTransaction(Transaction transaction) {
    trans = transaction;
  }
  
  public void commit() {
    trans.commit();
  }

  public void rollback() {
    trans.rollback();
  }
}
