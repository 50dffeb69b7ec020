/*
 * Deserialized reply whose "row" JSON array Gson maps into a list of AccessLevel objects.
 */
package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.responses.content.AccessLevel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccessLevelsResponse extends Response {
    @SerializedName("row")
    public List<AccessLevel> accessLevels;
}
