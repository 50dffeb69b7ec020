/*
 * Holds a bundle row read from a cursor: local id, server id, name, description, discriminator,
 * sort order and logo. fromCursor looks up each column through the names in the nested Columns
 * interface. Those constants must therefore match the provider's column names, or getColumnIndex
 * returns -1 for the missing one.
 */
package com.taltaria.quadenex.database.model;

import android.database.Cursor;
import android.provider.BaseColumns;

public class Bundle2 extends Entity {

    /**
     * These fields are package-private and are filled directly by fromCursor; only serverId and
     * name have accessors.
     */
    String name;
    String desc;
    String discriminator;
    int sort;
    String logo;
    long serverId;

    /**
     * Reads the current row without moving the cursor, so the caller iterates and calls this once
     * per row.
     */
    public static Bundle2 fromCursor(Cursor cursor) {
        Bundle2 bundle = new Bundle2();
        bundle.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        bundle.serverId = cursor.getLong(cursor.getColumnIndex(Columns.SERVER_ID));
        bundle.name = cursor.getString(cursor.getColumnIndex(Columns.NAME));
        bundle.desc = cursor.getString(cursor.getColumnIndex(Columns.DESC));
        bundle.discriminator = cursor.getString(cursor.getColumnIndex(Columns.DISCRIMINATOR));
        bundle.sort = cursor.getInt(cursor.getColumnIndex(Columns.SORT));
        bundle.logo = cursor.getString(cursor.getColumnIndex(Columns.LOGO));
        return bundle;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    @Deprecated
    public static interface Columns {
        String SERVER_ID = "server_id";
        String NAME = "name";
        String DESC = "desc";
        String DISCRIMINATOR = "discriminator";
        String SORT = "sort";
        String LOGO = "logo";
    }
}
