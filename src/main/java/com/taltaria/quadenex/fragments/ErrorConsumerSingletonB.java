/*
 * Stateless Action1 that passes each Throwable to the static EpgFragment.ignoreError. Having no
 * fields, it is shared through one eagerly created instance.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

final class ErrorConsumerSingletonB implements Action1 {

    private static final ErrorConsumerSingletonB INSTANCE = new ErrorConsumerSingletonB();

    private ErrorConsumerSingletonB() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        EpgFragment.ignoreError((Throwable) obj);
    }

}
