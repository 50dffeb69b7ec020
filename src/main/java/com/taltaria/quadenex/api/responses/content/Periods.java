/*
 * One sDate/eDate pair read as plain longs; MoviePeriod uses only the first.
 */
package com.taltaria.quadenex.api.responses.content;

import com.google.gson.annotations.SerializedName;

public class Periods {
    @SerializedName(value = "sDate")
    public long sDate;

    @SerializedName(value = "eDate")
    public long eDate;
}
