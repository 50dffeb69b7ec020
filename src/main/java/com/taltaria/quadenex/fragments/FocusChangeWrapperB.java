/*
 * Forwards each focus change to EpgFragment's onPriceViewFocus, passing the view and its new focus
 * flag through unchanged.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class FocusChangeWrapperB implements View.OnFocusChangeListener {

    private FocusChangeWrapperB(EpgFragment owner) {
        this.owner = owner;
    }

    public static View.OnFocusChangeListener create(EpgFragment owner) {
        return new FocusChangeWrapperB(owner);
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        owner.onPriceViewFocus(view, z);
    }

    private final EpgFragment owner;
}
