/*
 * Builds a category record from one database row: fromCursor copies the _id, server_id, name,
 * sort_order and desc columns by name, and the getters then expose the server id, name and sort
 * order.
 */
package com.taltaria.quadenex.database.model;

import android.database.Cursor;

public class Category extends Entity {

  private long serverId;
  private String name;
  private int sortOrder;
  private String description;

  /**
   * The cursor must already be positioned on a row that has every listed column; lookups are by
   * name, so the column order in the query does not matter.
   */
  public static Category fromCursor(Cursor cursor) {
    Category category = new Category();
    category.id = cursor.getLong(cursor.getColumnIndex("_id"));
    category.serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
    category.name = cursor.getString(cursor.getColumnIndex("name"));
    category.sortOrder = cursor.getInt(cursor.getColumnIndex("sort_order"));
    category.description = cursor.getString(cursor.getColumnIndex("desc"));
    return category;
  }

  public long getServerId() {
    return serverId;
  }

  public String getName() {
    return name;
  }

  public int getSortOrder() {
    return sortOrder;
  }
}
