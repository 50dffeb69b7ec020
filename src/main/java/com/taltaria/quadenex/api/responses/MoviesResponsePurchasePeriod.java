/*
 * Standalone wrapper, not a Response subclass, that reads "content" into
 * TypeAdapters.MoviePeriodHolder.
 */
package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.TypeAdapters;
import com.google.gson.annotations.SerializedName;

public class MoviesResponsePurchasePeriod {
    @SerializedName(value = "content")
    public TypeAdapters.MoviePeriodHolder moviePeriodList;
}
