/*
 * Defers ChannelStore.loadUniqueChannels, the deduplicated channel query used by
 * observeChannelsFor, until subscription. Each subscription queries again.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class UniqueChannelsCallable implements Callable {
    private final ChannelStore store;

    @Override
    public Object call() throws Exception {
        return store.loadUniqueChannels();
    }


    private UniqueChannelsCallable(ChannelStore store) {
        this.store = store;
    }

    public static Callable create(ChannelStore store) {
        return new UniqueChannelsCallable(store);
    }
}
