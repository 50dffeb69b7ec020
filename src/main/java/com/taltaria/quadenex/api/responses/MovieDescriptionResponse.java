/*
 * Reads movie descriptions from the "dsc" array. Both the response and its entries are
 * Serializable.
 */
package com.taltaria.quadenex.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MovieDescriptionResponse extends Response implements Serializable {
    @SerializedName(value = "dsc")
    public Data[] data;

    /**
     * The JSON key id is read into server_id.
     */
    public class Data implements Serializable {
        @SerializedName(value = "id")
        public int server_id;
        @SerializedName(value = "description")
        public String description;

        /**
         * Prints the numeric server_id in quotes under the label id.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "id='" + server_id + '\'' +
                    ", description='" + description + '\'' +
                    '}';
        }
    }
}
