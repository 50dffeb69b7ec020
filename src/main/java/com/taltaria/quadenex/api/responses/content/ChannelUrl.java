/*
 * Holder for one element of a channel's "urls" array, exposing the nested ChannelLocation found
 * under "location".
 */
package com.taltaria.quadenex.api.responses.content;

import android.content.ContentValues;

import com.google.gson.annotations.SerializedName;

public class ChannelUrl implements ContentValuesParser {

    @SerializedName(value = "location")
    public ChannelLocation location;

    @Override
    public ContentValues getContentValues() {
        return null;
    }
}
