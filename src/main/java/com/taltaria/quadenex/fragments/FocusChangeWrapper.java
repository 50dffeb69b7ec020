/*
 * Forwards each focus change, with the view and its new focus flag, to EpgFragment's
 * onPlayerFocusChanged. Because it holds only the fragment, one instance can serve several views.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class FocusChangeWrapper implements View.OnFocusChangeListener {

    private FocusChangeWrapper(EpgFragment owner) {
        this.owner = owner;
    }

    public static View.OnFocusChangeListener create(EpgFragment owner) {
        return new FocusChangeWrapper(owner);
    }

    @Override
    public void onFocusChange(View view, boolean z) {
        owner.onPlayerFocusChanged(view, z);
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final EpgFragment owner;
}
