/*
 * Rx callback that casts each emitted item to Epg and shows it through EpgFragment.showEpg.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.model.Epg;


import rx.functions.Action1;

final class ItemResultAction implements Action1 {
    private final EpgFragment fragment;

    private ItemResultAction(EpgFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(EpgFragment fragment) {
        return new ItemResultAction(fragment);
    }

    @Override
    public void call(Object o) {
        // Any item that is not an Epg makes the cast throw ClassCastException.
        fragment.showEpg((Epg) o);
    }
}
