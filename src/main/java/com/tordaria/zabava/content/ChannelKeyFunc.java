/*
 * Stateless shared mapper used by flatMap in ChannelStore.observeChannelKeys. It turns a list of
 * Bundle2 groups into an Observable that emits their SelectableItem keys.
 */
package com.tordaria.zabava.content;

import java.util.List;

import rx.functions.Func1;

final class ChannelKeyFunc implements Func1 {
    private static final ChannelKeyFunc INSTANCE = new ChannelKeyFunc();

    @Override
    public Object call(Object bundles) {
        return ChannelStore.observeKeyList((List) bundles);
    }

    private ChannelKeyFunc() {
    }

    public static Func1 get() {
        return INSTANCE;
    }
}
