package com.taltaria.quadenex.fragments;

import rx.b.b_2;

/**
 * One shared instance that prints each received Throwable's stack trace. Any other type throws
 * ClassCastException.
 */
final class StackTraceConsumer implements b_2 {

    private static final StackTraceConsumer INSTANCE = new StackTraceConsumer();

    private StackTraceConsumer() {}

    public static b_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object obj) {
        ((Throwable) obj).printStackTrace();
    }

}
