package com.taltaria.quadenex.api;

import com.taltaria.quadenex.api.responses.Response;

import java.util.Set;

final class FavouriteChannelsFunc implements rx.b.f {
    private final Set favouriteChannels;

    private FavouriteChannelsFunc(Set favouriteChannels) {
        this.favouriteChannels = favouriteChannels;
    }

    public static rx.b.f create(Set favouriteChannels) {
        return new FavouriteChannelsFunc(favouriteChannels);
    }

    @Override
    public Object a(Object obj) {
        return QuadenexApi.identitySet(favouriteChannels, (Response) obj);
    }
}
