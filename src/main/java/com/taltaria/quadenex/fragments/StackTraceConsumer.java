/*
 * Stateless Action1, shared through one instance, that casts each emitted value to Throwable and
 * prints its stack trace to standard error.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

final class StackTraceConsumer implements Action1 {

    private static final StackTraceConsumer INSTANCE = new StackTraceConsumer();

    private StackTraceConsumer() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        ((Throwable) obj).printStackTrace();
    }

}
