/*
 * Gson model for one channel subject dictionary entry keyed with the ChannelSubject_ prefix;
 * getContentValues maps it to server_id, name, desc, discriminator, sort and logo columns, the
 * same column set AccessLevel writes.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.taltaria.quadenex.api.TypeAdapters;
import com.google.gson.annotations.SerializedName;

public class ChannelSubject implements ContentValuesParser {

    @SerializedName(value = "ChannelSubject_ID")
    private long id;

    @SerializedName(value = "ChannelSubject_name")
    private String name;

    @SerializedName(value = "ChannelSubject_DISCRIMINATOR")
    private String discriminator;

    @SerializedName(value = "ChannelSubject_description")
    private TypeAdapters.StringValue desc;

    @SerializedName(value = "ChannelSubject_sortOrder")
    private int sortOrder;

    @SerializedName(value = "ChannelSubject_logo")
    private TypeAdapters.StringValue logo;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("server_id", id);
        cv.put("name", name);
        // desc and logo are wrapper types; an absent key leaves the field null and the column is
        // written as null.
        cv.put("desc", desc != null ? desc.getValue() : null);
        cv.put("discriminator", discriminator);
        cv.put("sort", sortOrder);
        cv.put("logo", logo != null ? logo.getValue() : null);
        return cv;
    }
}
