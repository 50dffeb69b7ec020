/*
 * Maps one cursor row to an asset object holding its local id, server id, duration, type and ifn
 * string.
 */
package com.taltaria.quadenex.database.model;

import android.database.Cursor;
import android.provider.BaseColumns;

public class Asset2 extends Entity {
    private long serverId;
    private int duration;
    public long assetType;
    private String ifn;

    /**
     * Reads only the row the cursor currently points at; the caller positions the cursor, and
     * every column must exist by the literal names used here.
     */
    public static Asset2 fromCursor(Cursor cursor) {
        Asset2 asset = new Asset2();
        asset.id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
        asset.serverId = cursor.getLong(cursor.getColumnIndex("server_id"));
        asset.duration = cursor.getInt(cursor.getColumnIndex("duration"));
        asset.assetType = cursor.getLong(cursor.getColumnIndex("assetType"));
        asset.ifn = cursor.getString(cursor.getColumnIndex("ifn"));
        return asset;
    }

    public String getIfn(){
        return ifn;
    }

}
