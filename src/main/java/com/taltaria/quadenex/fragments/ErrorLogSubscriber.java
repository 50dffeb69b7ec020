/*
 * Shared RxJava error callback that casts the emitted value to Throwable and passes it to
 * TvChannelsEpgFragment.logLoadError for logging.
 */
package com.taltaria.quadenex.fragments;

import rx.functions.Action1;

/*package */final class ErrorLogSubscriber implements Action1 {

    private static final ErrorLogSubscriber instance = new ErrorLogSubscriber();

    private ErrorLogSubscriber() { }

    /*package */static Action1 getInstance() {
        return instance;
    }

    @Override
    public void call(Object error) {
        TvChannelsEpgFragment.logLoadError((Throwable) error);
    }
  }
