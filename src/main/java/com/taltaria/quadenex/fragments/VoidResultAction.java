/*
 * Stateless Rx callback that forwards each Void emission to the static
 * EpgFragment.onMediaPositionsSaved.
 */
package com.taltaria.quadenex.fragments;


import rx.functions.Action1;

final class VoidResultAction implements Action1 {
    /**
     * The callback has no fields, so one shared instance is enough, and create always returns it.
     */
    private static final VoidResultAction INSTANCE = new VoidResultAction();

    private VoidResultAction() {
    }

    public static Action1 create() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        EpgFragment.onMediaPositionsSaved((Void) o);
    }
}
