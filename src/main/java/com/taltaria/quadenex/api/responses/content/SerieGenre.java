/*
 * Gson model for one content-bundle genre whose four values all arrive as TypeAdapters wrappers;
 * getContentValues unwraps each with getValue() into server_id, name, sort_order and desc columns.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.taltaria.quadenex.api.TypeAdapters;
import com.google.gson.annotations.SerializedName;

public class SerieGenre implements ContentValuesParser {
    @SerializedName(value = "ContentBundleGenre_ID")
    public TypeAdapters.LongValue id;

    @SerializedName(value = "ContentBundleGenre_name")
    public TypeAdapters.StringValue name;

    @SerializedName(value = "ContentBundleGenre_sortOrder")
    public TypeAdapters.IntValue sortOrder;

    @SerializedName(value = "ContentBundleGenre_description")
    private TypeAdapters.StringValue desc;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        // Each wrapper is read without a null check, so getContentValues needs all four keys to
        // have been present in the JSON.
        cv.put("server_id", id.getValue());
        cv.put("name", name.getValue());
        cv.put("sort_order", sortOrder.getValue());
        cv.put("desc", desc.getValue());

        return cv;
    }
}
