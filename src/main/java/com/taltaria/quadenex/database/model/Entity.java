/*
 * Base for row models; subclasses fill id from the _ID column.
 */
package com.taltaria.quadenex.database.model;

public class Entity {

    public long id;

}
