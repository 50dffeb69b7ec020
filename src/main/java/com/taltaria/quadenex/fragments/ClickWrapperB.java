/*
 * View.OnClickListener that forwards every click, with the clicked view, to EpgFragment's
 * onSendProblemButtonClick. It holds a reference to that fragment for as long as the listener
 * stays attached.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class ClickWrapperB implements View.OnClickListener {

    private ClickWrapperB(EpgFragment owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(EpgFragment owner) {
        return new ClickWrapperB(owner);
    }

    @Override
    public void onClick(View view) {
        owner.onSendProblemButtonClick(view);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
