/*
 * Focus listener bound to one SerieDetailsFragment. It forwards the view whose focus changed,
 * together with the new focus flag, unchanged to onPlayerFocusChanged.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class PlayerFocusChangeListener implements View.OnFocusChangeListener {
    private final SerieDetailsFragment fragment;

    private PlayerFocusChangeListener(SerieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnFocusChangeListener create(SerieDetailsFragment fragment) {
        return new PlayerFocusChangeListener(fragment);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        fragment.onPlayerFocusChanged(v, hasFocus);
    }
}
