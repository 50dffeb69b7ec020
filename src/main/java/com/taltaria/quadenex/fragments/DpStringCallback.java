package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.adapters.ButtonSetController.OnButtonClickListener;

/**
 * Forwards each button click, with its string unchanged, to the owning SerieDetailsFragment
 * through its openGenre.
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
        owner.openGenre(str);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final SerieDetailsFragment owner;
}
