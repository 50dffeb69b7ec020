/*
 * Gson model for one series entry, flattened by getContentValues into a ContentValues row.
 * Optional text wrappers fall back to an empty string and rating wrappers to 0.0 when their key is
 * absent. bundles and genres are not written into the row.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.taltaria.quadenex.api.TypeAdapters;
import com.google.gson.annotations.SerializedName;

public class Serie implements ContentValuesParser {

    @SerializedName(value = "id")
    public long id;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "description")
    private TypeAdapters.StringValue desc;

    @SerializedName(value = "ageLevel")
    long ageLevel;

    @SerializedName(value = "country")
    private TypeAdapters.StringValue country;

    @SerializedName(value = "director")
    private TypeAdapters.StringValue director;

    @SerializedName(value = "actors")
    private TypeAdapters.StringValue actors;

    @SerializedName(value = "rating")
    private TypeAdapters.DoubleValue rating;

    @SerializedName(value = "imdbR")
    private TypeAdapters.DoubleValue imdbR;

    @SerializedName(value = "kinopR")
    private TypeAdapters.DoubleValue kinopR;

    @SerializedName(value = "year")
    private TypeAdapters.IntValue year;

    @SerializedName(value = "bundles")
    public long[] bundles;

    @SerializedName(value = "genres")
    public long[] genres;

    @SerializedName(value = "logo")
    private String logo;

    /**
     * Has no serialized name; getContentValues copies whatever value it holds into display_genres.
     */
    public String displayGenres;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("server_id", id);
        cv.put("name", name);
        // A missing description, country, director or actors key is stored as "", e.g. a reply
        // without "country" gives country "".
        cv.put("description", desc != null ? desc.getValue() : "");
        // ageLevel is a plain long, so an absent key leaves 0 in age_level.
        cv.put("age_level", ageLevel);
        cv.put("country", country != null ? country.getValue() : "");
        cv.put("director", director != null ? director.getValue() : "");
        cv.put("actors", actors != null ? actors.getValue() : "");
        // Missing rating, imdbR and kinopR store 0.0, and a missing year stores 0.
        cv.put("rating", rating != null ? rating.getValue() : 0.0);
        cv.put("imdbR", imdbR != null ? imdbR.getValue() : 0.0);
        cv.put("kinopR", kinopR != null ? kinopR.getValue() : 0.0);
        cv.put("year", year != null ? year.getValue() : 0);
        cv.put("logo", logo);

        cv.put("display_genres", displayGenres);
        cv.put("year", year != null ? year.getValue() : 0);
        cv.put("logo", logo);
        cv.put("age_level", ageLevel);
        return cv;
    }
}
