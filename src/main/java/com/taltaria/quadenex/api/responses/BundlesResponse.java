/*
 * Gson target whose "cb_list" JSON array becomes a list of Bundle objects.
 */
package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.responses.content.Bundle;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BundlesResponse extends Response {
    @SerializedName("cb_list")
    public List<Bundle> bundleList;
}
