/*
 * Click listener that forwards every click, with the clicked View, to
 * EpgFragment.openSearchScreen.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;


final class FourthClickListener implements View.OnClickListener {
    private final EpgFragment fragment;

    private FourthClickListener(EpgFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener bound to the given fragment.
     */
    public static View.OnClickListener create(EpgFragment fragment) {
        return new FourthClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.openSearchScreen(view);
    }
}
