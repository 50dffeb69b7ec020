/*
 * Stateless Action1 that passes each Throwable to the static EpgFragment.logEpgListLoadError.
 * Having no fields, it is shared through one eagerly created instance.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

final class ErrorConsumerSingletonC implements Action1 {

    private static final ErrorConsumerSingletonC INSTANCE = new ErrorConsumerSingletonC();

    private ErrorConsumerSingletonC() {}

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object obj) {
        EpgFragment.logEpgListLoadError((Throwable) obj);
    }
}
