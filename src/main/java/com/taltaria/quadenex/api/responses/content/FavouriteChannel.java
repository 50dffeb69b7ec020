/*
 * Gson model for one favourite-channel entry; all four values, including dt and the hyphenated
 * mac-address key, are kept as strings.
 */
package com.taltaria.quadenex.api.responses.content;

import com.google.gson.annotations.SerializedName;

public class FavouriteChannel {
    @SerializedName(value = "channelId")
    public String channelId;

    @SerializedName(value = "profileName")
    public String profileName;

    @SerializedName(value = "mac-address")
    public String mac;

    @SerializedName(value = "dt")
    public String dt;
}
