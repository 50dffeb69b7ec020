/*
 * Defers ChannelStore.loadChannels, the unfiltered channel query, for observeChannels. Each
 * subscription runs the query again.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class ChannelListCallable implements Callable {
    private final ChannelStore store;

    @Override
    public Object call() throws Exception {
        return store.loadChannels();
    }

    private ChannelListCallable(ChannelStore store) {
        this.store = store;
    }

    public static Callable create(ChannelStore store) {
        return new ChannelListCallable(store);
    }
}
