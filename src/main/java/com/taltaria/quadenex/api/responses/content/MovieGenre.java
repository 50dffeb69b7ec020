/*
 * Gson model for one genre dictionary entry; getContentValues stores its id as server_id and its
 * name, read from GenreDictionary_name, as title.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class MovieGenre implements ContentValuesParser {
    @SerializedName(value = "GenreDictionary_ID")
    public long id;

    @SerializedName(value = "GenreDictionary_name")
    public String title;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("server_id", id);
        cv.put("title", title);
        return cv;
    }
}
