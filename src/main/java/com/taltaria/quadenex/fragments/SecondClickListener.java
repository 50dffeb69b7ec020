/*
 * Click listener that forwards each click, with its View, to EpgFragment.onDvrMoreClickFromList.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;


final class SecondClickListener implements View.OnClickListener {
    private final EpgFragment fragment;

    private SecondClickListener(EpgFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns a new listener on each call, and that listener holds a strong reference to the
     * fragment.
     */
    public static View.OnClickListener create(EpgFragment fragment) {
        return new SecondClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onDvrMoreClickFromList(view);
    }
}
