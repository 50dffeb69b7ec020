/*
 * Gson model for one access-level dictionary entry whose JSON keys all carry the
 * AccessLevelDictionary_ prefix; getContentValues flattens it into a ContentValues row under
 * shorter column names such as server_id, desc and sort.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.taltaria.quadenex.api.TypeAdapters;
import com.google.gson.annotations.SerializedName;

public class AccessLevel implements ContentValuesParser {

    @SerializedName(value = "AccessLevelDictionary_ID")
    private long id;

    @SerializedName(value = "AccessLevelDictionary_name")
    private String name;

    @SerializedName(value = "AccessLevelDictionary_DISCRIMINATOR")
    private String discriminator;

    /**
     * Wrapper type read through getValue(); when the key is absent the field stays null and the
     * desc column is written as null, as logo is.
     */
    @SerializedName(value = "AccessLevelDictionary_description")
    private TypeAdapters.StringValue desc;

    @SerializedName(value = "AccessLevelDictionary_sortOrder")
    private int sortOrder;

    @SerializedName(value = "AccessLevelDictionary_logo")
    private TypeAdapters.StringValue logo;


    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("server_id", id);
        cv.put("name", name);
        cv.put("desc", desc != null ? desc.getValue() : null);
        cv.put("discriminator", discriminator);
        cv.put("sort", sortOrder);
        cv.put("logo", logo != null ? logo.getValue() : null);
        return cv;
    }
}
