/*
 * Reads promos from "promo_list" and converts each one into ContentValues. One row describes the
 * promo itself, and the other links the promo to an interface.
 */
package com.taltaria.quadenex.api.responses;

import android.content.ContentValues;

import com.taltaria.quadenex.api.responses.content.ContentValuesParser;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class PromoResponse extends Response {
    @SerializedName(value = "promo_list")
    public Data[] data;

    public class Data implements ContentValuesParser {
        @SerializedName(value = "dsc")
        public String description;
        @SerializedName(value = "logo3")
        public String logo3;
        @SerializedName(value = "logo4")
        public String logo4;
        @SerializedName(value = "id")
        public String id;
        @SerializedName(value = "name")
        public String name;
        @SerializedName(value = "c_id")
        public String cId;
        /**
         * Like description, name and eventDate, this field is not written by either ContentValues
         * method.
         */
        @SerializedName(value = "displayFrequence")
        public int displayFrequency;
        @SerializedName(value = "eventDate")
        public Date eventDate;
        @SerializedName(value = "discr")
        public String discr;


        /**
         * The file shown here is the same logo choice that getContentValues stores.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "id='" + id + '\'' +
                    ", description='" + description + '\'' +
                    ", name='" + name + '\'' +
                    ", file='" + (logo3 == null ? logo4 : logo3) + '\'' +
                    ", cId='" + cId + '\'' +
                    ", displayFrequency=" + displayFrequency +
                    ", discr='" + discr + '\'' +
                    ", eventDate=" + eventDate +
                    '}';
        }

        /**
         * The file column takes logo3 and falls back to logo4 only when logo3 is null. With logo3
         * null and logo4 "b.png" it gets "b.png", and an empty logo3 is still used. cId goes into
         * movie_id and discr into type.
         */
        @Override
        public ContentValues getContentValues() {
            ContentValues cv = new ContentValues();
            cv.put("promo_id", id);
            cv.put("movie_id", cId);
            cv.put("file", logo3 == null ? logo4 : logo3);
            cv.put("type", discr);
            return cv;
        }

        /**
         * The interface id comes from the caller and is not kept on this object, so repeated calls
         * can link one promo to several interfaces.
         */
        public ContentValues getContentValuesForInterface(String interfaceId){
            ContentValues cv = new ContentValues();
            cv.put("promo_id", id);
            cv.put("interface_id", interfaceId);
            return cv;
        }
    }
}
