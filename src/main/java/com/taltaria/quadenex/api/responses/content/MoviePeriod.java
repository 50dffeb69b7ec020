/*
 * Gson model holding a movie id and its list of periods; only the first period reaches the row.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MoviePeriod implements ContentValuesParser {

    @SerializedName(value = "id")
    public long id;

    @SerializedName(value = "periods")
    public List<Periods> periods;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("server_id", id);
        // With periods [{100, 200}, {300, 400}] the row gets sDate 100 and eDate 200; an empty
        // list stores null for both.
        cv.put("sDate", periods.size() > 0 ? Long.valueOf(periods.get(0).sDate) : null);
        cv.put("eDate", periods.size() > 0 ? Long.valueOf(periods.get(0).eDate) : null);
        return cv;
    }
}
