/*
 * Gson target for EPG listings: the "epg_list" array becomes Data entries. Each entry can turn
 * itself into Android ContentValues in two shapes: one with EPG columns and one with search-result
 * columns. queryString and requery carry no annotation. Gson fills them only from keys with
 * exactly those names; otherwise they keep null and false.
 */
package com.taltaria.quadenex.api.responses;

import android.content.ContentValues;

import com.taltaria.quadenex.database.model.SearchResult;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Date;

public class EpgResponse extends Response {
    @SerializedName(value = "epg_list")
    public Data[] data;

    /**
     * Search query this response belongs to.
     */
    public String queryString;
    /**
     * Set this tag to true if you want to re-query the current page.
     */
    public boolean requery = false;

    /**
     * Lists every entry through Data.toString, then appends Response's own toString text.
     */
    @Override
    public String toString() {
        return "EpgResponse{" +
                "data=" + Arrays.toString(data) +
                "} " + super.toString();
    }

    public static class Data {
        @SerializedName("eid")
        public int eId;
        @SerializedName("desc")
        public String desc;
        @SerializedName("category")
        public String category;
        /**
         * Written out by getEpgContentValues as the age_level column.
         */
        @SerializedName("al")
        public int al;
        @SerializedName("genre")
        public long genre;
        /**
         * A boxed Long, so a missing id stays null and goes into ContentValues as null rather than
         * 0. Primitive fields such as genre, al and sId default to 0 instead.
         */
        @SerializedName("id")
        public Long serverId;
        @SerializedName("name")
        public String name;
        @SerializedName("fdate")
        public Date fdate;
        @SerializedName("sdate")
        public Date sdate;
        @SerializedName("clogo")
        public String clogo;
        @SerializedName("plAllowed")
        public int plAllowed;
        @SerializedName("oName")
        public String oName;
        @SerializedName("tstvAllowed")
        public int tstvAllowed;
        @SerializedName("c_id")
        public String channelId;
        @SerializedName("year")
        public String year;
        @SerializedName("ir")
        public int ir;
        @SerializedName(value = "discr")
        public String discr;
        @SerializedName(value = "s_id")
        public int sId;

        /**
         * Builds a row with EPG columns. Dates are stored as epoch milliseconds: an sdate 90
         * seconds after the epoch gives 90000, and a null date stays null. The type column is
         * always the EPG search-result value.
         */
        public ContentValues getEpgContentValues() {
            ContentValues cv = new ContentValues();
            cv.put("server_id", serverId);
            cv.put("channel_id", channelId);
            cv.put("name", name);
            cv.put("type", SearchResult.SearchResultType.EPG.getValue());
            cv.put("sdate", (sdate == null) ? null : sdate.getTime());
            cv.put("fdate", (fdate == null) ? null : fdate.getTime());
            cv.put("clogo", clogo);
            cv.put("genre_id", genre);
            cv.put("desc", desc);
            cv.put("age_level", al);
            return cv;
        }

        /**
         * Builds a smaller search-result row. It uses start_date and logo as column names instead
         * of sdate and clogo, and leaves out fdate, desc and age_level.
         */
        public ContentValues getSearchResultContentValues() {
            ContentValues cv = new ContentValues();
            cv.put("server_id", serverId);
            cv.put("name", name);
            cv.put("type", SearchResult.SearchResultType.EPG.getValue());
            cv.put("start_date", (sdate == null) ? null : sdate.getTime());
            cv.put("logo", clogo);
            cv.put("genre_id", genre);
            cv.put("channel_id", channelId);
            return cv;
        }

        /**
         * Shows only the identifying fields and the two dates.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "channelId='" + channelId + '\'' +
                    ", serverId=" + serverId +
                    ", name='" + name + '\'' +
                    ", sdate=" + sdate +
                    ", fdate=" + fdate +
                    '}';
        }
    }
}
