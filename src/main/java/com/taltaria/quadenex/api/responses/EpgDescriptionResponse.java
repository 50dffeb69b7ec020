/*
 * Holds description entries from the "dsc" array.
 */
package com.taltaria.quadenex.api.responses;

import com.google.gson.annotations.SerializedName;

public class EpgDescriptionResponse extends Response {
    @SerializedName(value = "dsc")
    public Data[] data;

    /**
     * False when the array is missing or has length 0.
     */
    public boolean isValid() {
        return data != null && data.length > 0;
    }

    /**
     * The fields have no annotations, so the JSON keys must be exactly id and description.
     */
    public static class Data {
        public int id;
        public String description;
    }
}
