/*
 * Defers ChannelStore.loadGroups for observeGroups, so each subscriber triggers its own group
 * query on the subscribing thread.
 */
package com.tordaria.zabava.content;

import java.util.concurrent.Callable;

final class GroupListCallable implements Callable {
    private final ChannelStore store;

    @Override
    public Object call() throws Exception {
        return store.loadGroups();
    }

    private GroupListCallable(ChannelStore store) {
        this.store = store;
    }

    public static Callable create(ChannelStore store) {
        return new GroupListCallable(store);
    }
}
