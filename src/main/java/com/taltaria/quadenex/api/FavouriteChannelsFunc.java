/*
 * Func1 used as a map step. It ignores the server Response and, through QuadenexApi.identitySet,
 * emits the channel-ID set it was given at creation, the same reference the caller passed in.
 */
package com.taltaria.quadenex.api;

import com.taltaria.quadenex.api.responses.Response;

import java.util.Set;

final class FavouriteChannelsFunc implements rx.functions.Func1 {
    private final Set favouriteChannels;

    private FavouriteChannelsFunc(Set favouriteChannels) {
        this.favouriteChannels = favouriteChannels;
    }

    public static rx.functions.Func1 create(Set favouriteChannels) {
        return new FavouriteChannelsFunc(favouriteChannels);
    }

    @Override
    public Object call(Object obj) {
        return QuadenexApi.identitySet(favouriteChannels, (Response) obj);
    }
}
