/*
 * Two-level reply: each entry of "rows" holds an "items" list of MediaPosition objects, so callers
 * walk the rows and then the items.
 */
package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.responses.content.MediaPosition;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Represents the media positions API answer.
 */
public class MediaPositionsResponse extends Response {

    @SerializedName(value = "rows")
    public List<MediaPositionRow> mediaPositionRows;

    /**
     * Inner row wrapper. Its items list is null when the key is missing.
     */
    public class MediaPositionRow {
        @SerializedName(value = "items")
        public List<MediaPosition> mediaPositions;
    }
}
