/*
 * Gson model for a named bundle that lists series, movie and genre ids; getContentValues keeps
 * only id, name and order number, while the id arrays appear only in toString.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.taltaria.quadenex.api.TypeAdapters;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class Bundle implements ContentValuesParser {

    @SerializedName(value = "id")
    public long id;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "series")
    public long[] series;

    @SerializedName(value = "movies")
    public long[] movies;

    @SerializedName(value = "genres")
    public long[] genres;

    /**
     * Wrapper read through getValue(); if the key is absent the order_id column falls back to 0.
     */
    @SerializedName(value = "orderNumber")
    public TypeAdapters.IntValue orderNumber;


    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("server_id", id);
        cv.put("order_id", orderNumber != null ? orderNumber.getValue() : 0);
        cv.put("name", name);
        return cv;
    }

    @Override
    public String toString() {
        // Arrays.toString prints each id array, or "null" when the array was never set.
        return "Bundle{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", series=" + Arrays.toString(series) +
                ", movies=" + Arrays.toString(movies) +
                ", genres=" + Arrays.toString(genres) +
                ", orderNumber=" + orderNumber +
                '}';
    }
}
