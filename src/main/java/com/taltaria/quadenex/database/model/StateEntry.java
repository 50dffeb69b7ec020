/*
 * Maps one database row to a state record that holds a server id, a type text and an integer
 * state, which starts at 0 until fromCursor overwrites it with the row's value.
 */
package com.taltaria.quadenex.database.model;

import android.database.Cursor;

public class StateEntry extends Entity {

  private long serverId;
  private String type;
  private int state = 0;

  public static StateEntry fromCursor(Cursor cursor) {
    StateEntry stateEntry = new StateEntry();
    stateEntry.id = cursor.getLong(cursor.getColumnIndex("_id"));
    stateEntry.serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
    stateEntry.type = cursor.getString(cursor.getColumnIndex("type"));
    stateEntry.state = cursor.getInt(cursor.getColumnIndex("state"));
    return stateEntry;
  }
}
