/*
 * Stateless singleton error callback that sends each emitted Throwable to
 * TvFragment.logSubjectsError; getInstance returns the same shared instance every time.
 */
package com.taltaria.quadenex.fragments;

final class LoadErrorLogger implements rx.functions.Action1 {
    private static final LoadErrorLogger INSTANCE = new LoadErrorLogger();

    private LoadErrorLogger() {
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call( Object th) {
        TvFragment.logSubjectsError((Throwable) th);
    }
}
