/*
 * Gson wrapper whose "items" array becomes the list of FavouriteChannel entries.
 */
package com.taltaria.quadenex.api.responses.content;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavouriteChannelList {
    @SerializedName(value = "items")
    public List<FavouriteChannel> favouriteChannels;
}
