/*
 * Rx error callback that passes the Throwable it receives to
 * EpgFragment.onMediaPositionsLoadError.
 */
package com.taltaria.quadenex.fragments;


import rx.functions.Action1;

final class ThrowableAction implements Action1 {
    private final EpgFragment fragment;

    private ThrowableAction(EpgFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(EpgFragment fragment) {
        return new ThrowableAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Any value that is not a Throwable makes this cast throw ClassCastException.
        fragment.onMediaPositionsLoadError((Throwable) o);
    }
}
