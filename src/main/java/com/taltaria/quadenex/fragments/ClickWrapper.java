/*
 * View.OnClickListener that forwards every click, with the clicked view, to EpgFragment's
 * onDetailsClick. It holds the fragment for as long as the listener stays attached to a view.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class ClickWrapper implements View.OnClickListener {

    private ClickWrapper(EpgFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(EpgFragment owner) {
        return new ClickWrapper(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onDetailsClick(view);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
