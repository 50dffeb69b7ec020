/*
 * Gson model for one playable asset, turned into a ContentValues row by getContentValues; its ifn
 * is also read by Movie through getIfn to fill the ott_asset_ifn column.
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.taltaria.quadenex.util.FormatUtils;
import com.google.gson.annotations.SerializedName;

public class Asset implements ContentValuesParser {

    @SerializedName(value = "id")
    public long id;

    @SerializedName(value = "asset_type")
    private long assetType;

    @SerializedName(value = "audioPIDs")
    private long[] audioPIDs;

    @SerializedName(value = "duration")
    public int duration;

    @SerializedName(value = "ifn")
    private String ifn;

    @SerializedName(value = "is_crypted")
    private boolean isCrypted;

    @SerializedName(value = "loc")
    private long[] loc;

    @SerializedName(value = "transport")
    private String transport;

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        // The JSON id lands in server_id, matching the column name used by most of the other
        // content rows.
        cv.put("server_id", id);
        cv.put("assetType", assetType);
        // Array fields such as audioPIDs and loc are flattened into a single column value by
        // FormatUtils.joinIds before being stored.
        cv.put("audioPIDs", FormatUtils.joinIds(audioPIDs));
        cv.put("duration", duration);
        cv.put("ifn", ifn);
        cv.put("isCrypted", isCrypted);
        cv.put("loc", FormatUtils.joinIds(loc));
        cv.put("transport", transport);
        return cv;
    }


    public String getIfn(){
        return ifn;
    }
}
