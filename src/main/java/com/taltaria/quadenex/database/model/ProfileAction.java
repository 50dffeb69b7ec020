/*
 * Records a profile change as a row to be stored and later read back: the full constructor builds
 * a new action stamped with the current time, toContentValues writes it into column values for an
 * insert, and fromCursor rebuilds it from a row. The two conversion methods use the same column
 * names, so a value written by one reads back through the other, except for id, which neither
 * touches.
 */
package com.taltaria.quadenex.database.model;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.Date;

public class ProfileAction extends Entity {
    public String type;
    public long key;
    public long value;
    public String mac;
    public String action;
    public String profileName;
    public Date date;
    /**
     * A fresh action starts with state 1 unless the constructor or a row sets another value.
     */
    public int state = 1;
    public int typeSerLoc;

    /**
     * Leaves date null, so date must be set before toContentValues is called, or date.getTime()
     * throws NullPointerException.
     */
    public ProfileAction() {

    }

    /**
     * Sets date to the moment of construction; profileName is not a parameter and stays null until
     * assigned.
     */
    public ProfileAction(String type, long key, long value, int state, int typeSerLoc, String action, String mac) {
        this.type = type;
        this.key = key;
        this.value = value;
        this.state = state;
        this.typeSerLoc = typeSerLoc;
        this.action = action;
        this.date = new Date();
        this.mac = mac;
    }

    public static ProfileAction fromCursor(Cursor cursor) {
        ProfileAction action = new ProfileAction();
        action.key = cursor.getLong(cursor.getColumnIndex("key"));
        action.type = cursor.getString(cursor.getColumnIndex("type"));
        action.mac = cursor.getString(cursor.getColumnIndex("mac"));
        action.action = cursor.getString(cursor.getColumnIndex("action"));
        action.profileName = cursor.getString(cursor.getColumnIndex("profileName"));
        // dt holds milliseconds since the epoch, matching date.getTime() in toContentValues.
        action.date = new Date(cursor.getLong(cursor.getColumnIndex("dt")));
        action.state = cursor.getInt(cursor.getColumnIndex("state"));
        action.value = cursor.getLong(cursor.getColumnIndex("value"));
        action.typeSerLoc = cursor.getInt(cursor.getColumnIndex("type_ser_loc"));
        return action;
    }

    /**
     * Returns a fresh ContentValues each call, without an _id entry, so the database assigns the
     * row id on insert.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("type", type);
        values.put("value", value);
        values.put("mac", mac);
        values.put("action", action);
        values.put("profileName", profileName);
        values.put("dt", date.getTime());
        values.put("state", state);
        values.put("type_ser_loc", typeSerLoc);
        return values;
    }
}
