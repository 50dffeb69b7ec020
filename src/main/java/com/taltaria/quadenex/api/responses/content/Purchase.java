/*
 * Gson model for a purchase whose id and int type, the latter with no serialized name and 0 by
 * default, are written to server_id and type columns.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class Purchase implements ContentValuesParser {

    @SerializedName(value = "id")
    public long id;
    public int type;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("server_id", id);
        cv.put("type", type);
        return  cv;
    }
}
