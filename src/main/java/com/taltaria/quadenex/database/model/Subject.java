/*
 * Maps a subject cursor row to a serializable object holding its local id, server id, sort order,
 * name and discriminator.
 */
package com.taltaria.quadenex.database.model;

import android.database.Cursor;
import android.provider.BaseColumns;

import java.io.Serializable;

public class Subject extends Entity implements Serializable {

    public long serverId;
    public int sort;
    public String name;
    /**
     * discriminator is the only private field here and has no getter, so it is read from the
     * cursor but not exposed.
     */
    private String discriminator;

    /**
     * Reads only the current row; all four Columns names and _ID must be present in the cursor.
     */
    public static Subject fromCursor(Cursor cursor) {
        Subject subject = new Subject();
        subject.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        subject.serverId = cursor.getLong(cursor.getColumnIndex(Columns.SERVER_ID));
        subject.sort = cursor.getInt(cursor.getColumnIndex(Columns.SORT));
        subject.name = cursor.getString(cursor.getColumnIndex(Columns.NAME));
        subject.discriminator = cursor.getString(cursor.getColumnIndex(Columns.DISCRIMINATOR));
        return subject;
    }

    @Deprecated
    public static interface Columns {
        String SERVER_ID = "server_id";
        String NAME = "name";
        String DISCRIMINATOR = "discriminator";
        String SORT = "sort";
    }

}
