package com.taltaria.quadenex.fragments;

import java.util.List;

/**
 * Passes the received list, as a raw List, to updateButtons; any argument that is not a List
 * throws ClassCastException.
 */
final class ListUpdateCallback implements rx.functions.Action1 {
    private final SerieDetailsFragment fragment;

    private ListUpdateCallback(SerieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public static rx.functions.Action1 create(SerieDetailsFragment fragment) {
        return new ListUpdateCallback(fragment);
    }

    @Override
    public void call(Object param) {
        fragment.updateButtons((List) param);
    }
}
