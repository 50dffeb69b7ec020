/*
 * Predicate for an Rx filter that keeps a Channel2 only when the given key list holds a key built
 * from its subject and timeshift. The matching itself is done by ChannelStore.containsChannel.
 */
package com.tordaria.zabava.content;

import com.taltaria.quadenex.database.model.Channel2;

import java.util.List;

import rx.functions.Func1;

final class ChannelContainsFunc implements Func1 {
    private final List channels;

    @Override
    public Object call(Object channel) {
        return ChannelStore.containsChannel(this.channels, (Channel2) channel);
    }

    private ChannelContainsFunc(List channels) {
        this.channels = channels;
    }

    public static Func1 create(List channels) {
        return new ChannelContainsFunc(channels);
    }
}
