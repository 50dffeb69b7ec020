/*
 * Rx mapping function that turns a ProfileAction into whatever EpgFragment.loadEpgForMediaPosition
 * returns.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.ProfileAction;


import rx.functions.Func1;

final class ResultMapper implements Func1 {
    private final EpgFragment fragment;

    private ResultMapper(EpgFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(EpgFragment fragment) {
        return new ResultMapper(fragment);
    }

    @Override
    public Object call(Object o) {
        // The returned object replaces the input further down the chain. An input that is not a
        // ProfileAction throws ClassCastException.
        return fragment.loadEpgForMediaPosition((ProfileAction) o);
    }
}
