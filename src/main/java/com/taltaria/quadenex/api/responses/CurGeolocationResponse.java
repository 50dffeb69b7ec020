/*
 * Reply to the current-geolocation call. The "rows" array becomes Data records that name the
 * current MRF, location and sub-location as strings.
 */
package com.taltaria.quadenex.api.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Response for GetCurGeolocation
 */

public class CurGeolocationResponse extends Response {

    /**
     * represents rows that was received by api call
     */
    @SerializedName(value = "rows")
    public Data[] rows;

    /**
     * All three fields are strings and stay null when their key is missing.
     */
    public static class Data {
        @SerializedName(value = "curMrf")
        public String curMrf;
        @SerializedName(value = "curLocation")
        public String curLocation;
        @SerializedName(value = "curSubLocation")
        public String curSubLocation;

        /**
         * Prints each field in quotes, so a null field shows as 'null'.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "curMrf='" + curMrf + '\'' +
                    ", curLocation='" + curLocation + '\'' +
                    ", curSubLocation='" + curSubLocation + '\'' +
                    '}';
        }
    }
}
