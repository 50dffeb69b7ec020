package com.taltaria.quadenex.fragments;

import rx.b.b_2;

/**
 * One shared stateless instance. It passes each item, as Throwable, to a static method.
 */
final class ErrorConsumerSingletonC implements b_2 {

    private static final ErrorConsumerSingletonC INSTANCE = new ErrorConsumerSingletonC();

    private ErrorConsumerSingletonC() {}

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        EpgFragment.access$6800((Throwable) obj);
    }
}
