/*
 * Gson model for a stored media position record, written by getContentValues into a ContentValues
 * row with dt converted to epoch milliseconds.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class MediaPosition implements ContentValuesParser {
    @SerializedName(value = "key")
    public long key;

    @SerializedName(value = "type")
    public String type;

    @SerializedName(value = "value")
    public long value;

    @SerializedName(value = "mac")
    public String mac;

    @SerializedName(value = "dt")
    public Date dt;

    @SerializedName(value = "action")
    public String action;

    @SerializedName(value = "profileName")
    public String profileName;

    /**
     * Has no serialized name; defaults to 2 and, like typeSerLoc with its default of 1, is copied
     * as-is into the row.
     */
    public int state = 2;

    public int typeSerLoc = 1;


    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("key", key);
        cv.put("type", type);
        cv.put("value", value);
        cv.put("mac", mac);
        cv.put("action", action);
        cv.put("profileName", profileName);
        cv.put("dt", dt.getTime());
        cv.put("state", state);
        // typeSerLoc is written under the snake_case column type_ser_loc.
        cv.put("type_ser_loc",typeSerLoc);
        return cv;
    }
}
