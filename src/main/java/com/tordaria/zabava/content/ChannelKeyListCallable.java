/*
 * Defers ChannelStore.toChannelKeys over the captured list, so the group-to-key conversion runs
 * only when the Observable from observeKeyList is subscribed. Any error from it goes to onError.
 */
package com.tordaria.zabava.content;

import java.util.List;
import java.util.concurrent.Callable;

final class ChannelKeyListCallable implements Callable {
    private final List channelKeys;

    @Override
    public Object call() throws Exception {
        return ChannelStore.toChannelKeys(this.channelKeys);
    }

    private ChannelKeyListCallable(List channelKeys) {
        this.channelKeys = channelKeys;
    }

    public static Callable create(List channelKeys) {
        return new ChannelKeyListCallable(channelKeys);
    }
}
