/*
 * Maps a genre cursor row to an object holding its local id, server id, order id and name, with
 * read-only access to the last three.
 */
package com.taltaria.quadenex.database.model;

import android.database.Cursor;
import android.provider.BaseColumns;

public class Genre extends Entity {

    private long serverId;
    /**
     * Read from order_id and exposed only through getOrderId.
     */
    private int orderId;
    private String name;

    /**
     * Reads only the current row; the three columns named in Columns and _ID must all exist in the
     * cursor.
     */
    public static Genre fromCursor(Cursor cursor) {
        Genre genre = new Genre();
        genre.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        genre.serverId = cursor.getLong(cursor.getColumnIndex(Columns.SERVER_ID));
        genre.orderId = cursor.getInt(cursor.getColumnIndex(Columns.ORDER_ID));
        genre.name = cursor.getString(cursor.getColumnIndex(Columns.NAME));
        return genre;
    }

    public String getName() {
        return name;
    }

    public long getServerId() {
        return serverId;
    }

    public int getOrderId() {
        return orderId;
    }

    @Deprecated
    public static interface Columns {
        public static final String SERVER_ID = "server_id";
        public static final String NAME = "name";
        public static final String ORDER_ID = "order_id";
    }

}
