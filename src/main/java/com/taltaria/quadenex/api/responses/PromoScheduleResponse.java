/*
 * Holds a single schedule object from "promo_schedule", not an array, plus a bannerType string.
 */
package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.TypeAdapters;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PromoScheduleResponse extends Response {
    @SerializedName(value = "promo_schedule")
    public Data data;

    /**
     * Has no annotation, so Gson sets it only from a key named exactly bannerType; otherwise it
     * stays null.
     */
    public String bannerType;

    public class Data {
        @SerializedName(value = "id")
        public String id;
        @SerializedName(value = "name")
        public String name;
        @SerializedName(value = "p_offers")
        public String[] pOffers;
        @SerializedName(value = "locations")
        public String[] locations;
        @SerializedName(value = "interfaceId")
        public String interfaceId;
        @SerializedName(value = "endDate")
        public Date endDate;
        /**
         * A primitive, so a missing duration reads as 0.
         */
        @SerializedName(value = "duration")
        public int duration;
        @SerializedName(value = "startDate")
        public Date startDate;
        @SerializedName(value = "res_specs")
        public String[] res_specs;
        @SerializedName(value = "promos")
        public String[] promoIds;
        /**
         * Both bounds are wrapped in TypeAdapters.StringValue rather than held as plain strings or
         * numbers.
         */
        @SerializedName(value = "to_sec")
        public TypeAdapters.StringValue toSec;
        @SerializedName(value = "from_sec")
        public TypeAdapters.StringValue fromSec;
    }
}
