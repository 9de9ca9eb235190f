/*
 * Hands out a DataAccess object of the type the factory is bound to.
 */
package com.dallatec.utils.dataaccess;

public interface DAOFactory <D extends DataAccess> {
  public D getDataAccess() throws DataAccessException;
}
