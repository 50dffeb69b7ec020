/*
 * Defers ChannelStore.loadChannelDetails until call runs, so Observable.fromCallable performs the
 * query at subscription time, once for each subscriber.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class ChannelDetailsCallable implements Callable {
    private final ChannelStore store;

    @Override
    public Object call() throws Exception {
        return store.loadChannelDetails();
    }

    private ChannelDetailsCallable(ChannelStore store) {
        this.store = store;
    }

    public static Callable create(ChannelStore store) {
        return new ChannelDetailsCallable(store);
    }
}
