/*
 * Gson turns the "series_list" JSON array into a list of Serie objects.
 */
package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.responses.content.Serie;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SeriesResponse extends Response {
    @SerializedName(value = "series_list")
    public List<Serie> serieList;
}
