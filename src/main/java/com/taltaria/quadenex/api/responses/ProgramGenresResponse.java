/*
 * Reads program genres from the "row" array and turns each one into a ContentValues row.
 */
package com.taltaria.quadenex.api.responses;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class ProgramGenresResponse extends Response {
    @SerializedName(value = "row")
    public Data[] data;

    public static class Data {
        /**
         * A Java name can't contain @, so the annotation maps the key to number.
         */
        @SerializedName(value = "@number")
        public int number;
        @SerializedName(value = "ProgramGenre_ID")
        public long genreId;
        @SerializedName(value = "ProgramGenre_name")
        public String genreName;

        /**
         * The genre_id column takes ProgramGenre_ID and the title column takes ProgramGenre_name.
         */
        public ContentValues getContentValues() {
            ContentValues contentValues = new ContentValues();
            contentValues.put("number", number);
            contentValues.put("genre_id", genreId);
            contentValues.put("title", genreName);
            return contentValues;
        }
    }
}
