/*
 * Rx completion callback that tells EpgFragment its current EPG load has finished, by calling
 * onCurrentEpgLoadCompleted with no arguments.
 */
package com.taltaria.quadenex.fragments;


import rx.functions.Action0;

final class CompletionAction2 implements Action0 {
    private final EpgFragment fragment;

    private CompletionAction2(EpgFragment fragment) {
        this.fragment = fragment;
    }

    public static Action0 create(EpgFragment fragment) {
        return new CompletionAction2(fragment);
    }

    @Override
    public void call() {
        fragment.onCurrentEpgLoadCompleted();
    }
}
