package com.dallatec.utils.dataaccess.hibernate;

import com.dallatec.utils.web.User;

/**
 * The test application's one entity, mapped in Person.hbm.xml; it is the web tests' user too.
 */
public class Person implements User {
  private int id;
  private String name;

  public Person() {
  }

  public Person(String name) {
    this.name = name;
  }

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }
}
