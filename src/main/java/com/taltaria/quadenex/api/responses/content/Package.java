/*
 * Gson model pairing an id with a title; fields are package-private without accessors.
 */
package com.taltaria.quadenex.api.responses.content;

import com.google.gson.annotations.SerializedName;

public class Package {

    @SerializedName(value = "id")
    long id;

    @SerializedName(value = "title")
    String title;
}
