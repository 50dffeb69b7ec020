/*
 * Click listener that forwards each click, with its View, to EpgFragment.onDvrMoreClick.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;


final class FragmentClickListener implements View.OnClickListener {
    private final EpgFragment fragment;

    private FragmentClickListener(EpgFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a fresh listener on each call, and that listener keeps the fragment reachable for as
     * long as something holds the listener.
     */
    public static View.OnClickListener create(EpgFragment fragment) {
        return new FragmentClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onDvrMoreClick(view);
    }
}
