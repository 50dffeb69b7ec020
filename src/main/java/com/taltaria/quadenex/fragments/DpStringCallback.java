package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.ButtonSetController.OnButtonClickListener;

/**
 * Forwards each button click, with its string unchanged, to the owning SerieDetailsFragment
 * through a static access method.
 */
final class DpStringCallback implements OnButtonClickListener {

    private DpStringCallback(SerieDetailsFragment owner) {
        this.owner = owner;
    }

    public static OnButtonClickListener create(SerieDetailsFragment owner) {
        return new DpStringCallback(owner);
    }

    @Override
    public void onButtonClick(String str) {
        SerieDetailsFragment.access$3500(owner, str);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final SerieDetailsFragment owner;
}
