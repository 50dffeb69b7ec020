/*
 * Groups the four asset lists a movie reply carries (content, OTT content, OTT preview, preview)
 * and reduces each to its first element. getContentValues stores only the ids of those first
 * elements plus movieServerId, so entries past index 0 never reach the row.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Assets implements ContentValuesParser {

    /**
     * Carries no serialized name; getContentValues writes whatever value it holds into the
     * movieServerId column.
     */
    public long movieServerId;

    @SerializedName(value = "content_asset")
    public List<Asset> contentAsset;

    @SerializedName(value = "ott_content_asset")
    public List<Asset> ottContentAsset;

    @SerializedName(value = "ott_preview_asset")
    public List<Asset> ottPreviewAsset;

    @SerializedName(value = "preview_asset")
    public List<Asset> previewAsset;

    /**
     * Returns the first entry, or null when the list is null or empty; the three getters below
     * follow the same rule.
     */
    public Asset getContentAsset() {
        return (contentAsset != null && contentAsset.size() > 0) ?
                contentAsset.get(0) : null;
    }

    public Asset getOttContentAsset() {
        return (ottContentAsset != null && ottContentAsset.size() > 0) ?
                ottContentAsset.get(0) : null;
    }

    public Asset getOttPreviewAsset() {
        return (ottPreviewAsset != null && ottPreviewAsset.size() > 0) ?
                ottPreviewAsset.get(0) : null;
    }

    public Asset getPreviewAsset() {
        return (previewAsset != null && previewAsset.size() > 0) ?
                previewAsset.get(0) : null;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put("movieServerId", movieServerId);
        // A missing asset is stored as 0L, e.g. an empty content_asset list gives
        // contentAssetServId 0.
        cv.put("contentAssetServId",
                getContentAsset() != null ? getContentAsset().id : 0L);
        cv.put("ottContentAssetServId",
                getOttContentAsset() != null ? getOttContentAsset().id : 0L);
        cv.put("ottPreviewAssetServId",
                getOttPreviewAsset() != null ? getOttPreviewAsset().id : 0L);
        cv.put("previewAssetServId",
                getPreviewAsset() != null ? getPreviewAsset().id : 0L);
        return cv;
    }
}
