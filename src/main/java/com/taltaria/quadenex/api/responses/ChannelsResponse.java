/*
 * Reads "channels_list" into TypeAdapters.ChannelHolder instead of a plain list or array.
 */
package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.TypeAdapters;
import com.google.gson.annotations.SerializedName;

public class ChannelsResponse extends Response {
    @SerializedName(value = "channels_list")
    public TypeAdapters.ChannelHolder channelsPars;
}
