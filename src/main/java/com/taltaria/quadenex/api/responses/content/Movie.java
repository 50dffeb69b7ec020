/*
 * Gson model for one movie entry, flattened by getContentValues into a single ContentValues row.
 * Dates become epoch milliseconds and stay null when absent, TypeAdapters wrappers are unwrapped
 * with getValue(), and the loc id array is joined by FormatUtils.joinIds. The nested assets and
 * the bundles array are reduced to one value each, while genres and packages are not written into
 * the row.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.taltaria.quadenex.api.TypeAdapters;
import com.taltaria.quadenex.util.FormatUtils;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Movie implements ContentValuesParser {

    @SerializedName(value = "id")
    public long id;

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "year")
    TypeAdapters.IntValue year;

    @SerializedName(value = "actors")
    String actors;

    @SerializedName(value = "director")
    String director;

    @SerializedName(value = "country")
    String country;

    @SerializedName(value = "logo")
    String logo;

    @SerializedName(value = "logo2")
    String logo2;

    @SerializedName(value = "logo3")
    String logo3;

    @SerializedName(value = "logo4")
    String logo4;

    @SerializedName(value = "logo5")
    String logo5;

    @SerializedName(value = "al")
    int al;

    @SerializedName(value = "ageLevel")
    long ageLevel;

    @SerializedName(value = "ir")
    int ir;

    @SerializedName(value = "delDate")
    Date delDate;

    @SerializedName(value = "sDate")
    Date sDate;

    @SerializedName(value = "eDate")
    Date eDate;

    @SerializedName(value = "rating")
    double rating;

    @SerializedName(value = "imdbR")
    double imdbR;

    @SerializedName(value = "kinopR")
    double kinopR;

    @SerializedName(value = "skoro")
    int skoro;

    @SerializedName(value = "review")
    String review;

    @SerializedName(value = "rTitle")
    String rTitle;

    @SerializedName(value = "rDate")
    Date rDate;

    @SerializedName(value = "isErotic")
    boolean isErotic;

    @SerializedName(value = "isLastEpisode")
    boolean isLastEpisode;

    @SerializedName(value = "loc")
    long[] loc;

    @SerializedName(value = "newDays")
    public Date newDays;

    @SerializedName(value = "isPopular")
    boolean isPopular;

    @SerializedName(value = "upload")
    int upload;

    @SerializedName(value = "mainGenre")
    public long mainGenre;

    @SerializedName(value = "genres")
    public long[] genres;

    /**
     * duration, displayGenres, displayMainGenre and isUnVisible have no serialized names;
     * getContentValues copies whatever they hold, so any value they need must be assigned before
     * it runs.
     */
    public long duration;

    public String displayGenres;

    public String displayMainGenre;

    @SerializedName(value = "assets")
    public Assets assets;

    public long isUnVisible = 0;

    @SerializedName(value = "androidId")
    TypeAdapters.StringValue androidId;

    @SerializedName(value = "packages")
    public long[] packages;

    @SerializedName(value = "orderNumber")
    public TypeAdapters.IntValue orderNumber;

    @SerializedName(value = "bundles")
    public long[] bundles;


    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("server_id", id);
        cv.put("name", name);
        // Upper-cased copy of the name, e.g. "Matrix" gives "MATRIX"; toUpperCase() uses the
        // default locale, and a null name stays null.
        cv.put("name_upper", name == null ? null : name.toUpperCase());
        // An absent year key leaves the wrapper null and stores null, not 0.
        cv.put("year", year == null? null : year.getValue() );
        cv.put("actors", actors);
        cv.put("director", director);
        cv.put("country", country);
        cv.put("logo", logo);
        cv.put("logo2", logo2);
        cv.put("logo3", logo3);
        cv.put("logo4", logo4);
        cv.put("logo5", logo5);
        cv.put("al", al);
        cv.put("ageLevel", ageLevel);
        cv.put("ir", ir);
        // Date.getTime() yields milliseconds since the epoch; the same null guard applies to
        // sDate, eDate, rDate and newDays.
        cv.put("delDate", delDate != null ? delDate.getTime() : null);
        cv.put("sDate", sDate != null ? sDate.getTime() : null);
        cv.put("eDate", eDate != null ? eDate.getTime() : null);
        cv.put("rating", rating);
        cv.put("skoro", skoro);
        cv.put("imdbR", imdbR);
        cv.put("kinopR", kinopR);
        cv.put("review", review);
        cv.put("rTitle", rTitle);
        cv.put("rDate", rDate != null ? rDate.getTime() : null);
        cv.put("isErotic", isErotic);
        cv.put("isLastEpisode", isLastEpisode);
        cv.put("loc", FormatUtils.joinIds(loc));
        cv.put("newDays", newDays != null ? newDays.getTime() : null);
        cv.put("isPopular", isPopular);
        cv.put("upload", upload);
        cv.put("duration", duration);
        cv.put("main_genre", mainGenre);
        cv.put("display_main_genre", displayMainGenre);
        cv.put("display_genres", displayGenres);
        cv.put("is_unvisible", isUnVisible);
        cv.put("android_id", androidId != null ? androidId.getValue() : null);
        // A missing orderNumber falls back to 0, unlike year, which falls back to null.
        cv.put("order_number", orderNumber != null ? orderNumber.getValue() : 0);
        // Only the first bundle id is kept: bundles {7, 9} stores 7, while a null or empty array
        // stores 0L.
        cv.put("bundle", bundles != null && bundles.length > 0 ? bundles[0] : 0L);
        // The ifn of the first OTT content asset, found through Assets.getOttContentAsset; null
        // when assets is absent or that list is null or empty.
        cv.put("ott_asset_ifn",
                ( assets != null && assets.getOttContentAsset() != null) ?
                        assets.getOttContentAsset().getIfn() : null);
        return cv;

    }

}
