/*
 * Reply whose "rows" JSON array becomes a list of FavouriteChannelList entries. An absent key
 * leaves null.
 */
package com.taltaria.quadenex.api.responses;

import com.taltaria.quadenex.api.responses.content.FavouriteChannelList;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetFavouriteChannel extends Response {

    @SerializedName(value = "rows")
    public List<FavouriteChannelList> favouriteChannelsRows;
}
