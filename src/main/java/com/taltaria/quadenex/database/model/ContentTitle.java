/*
 * Turns one database row into a title record holding the local id, the server id and the title
 * text, read back through the two getters.
 */
package com.taltaria.quadenex.database.model;

import android.database.Cursor;

public class ContentTitle extends Entity {

  private long serverId;
  private String title;

  /**
   * Expects the cursor to sit on a row that has the _id, server_id and title columns.
   */
  public static ContentTitle fromCursor(Cursor cursor) {
    ContentTitle contentTitle = new ContentTitle();

    contentTitle.id = cursor.getLong(cursor.getColumnIndex("_id"));
    contentTitle.serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
    contentTitle.title = cursor.getString(cursor.getColumnIndex("title"));
    return contentTitle;
  }

  public long getServerId() {
    return serverId;
  }

  public String getTitle() {
    return title;
  }

}
