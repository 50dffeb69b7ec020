/*
 * Click listener that forwards each click to EpgInfoFragment.onPrevClick, which reports the
 * current programme to the activity as an item click.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

/*package */final class PrevEpgClickListener implements View.OnClickListener {

    private final EpgInfoFragment fragment;

    private PrevEpgClickListener(EpgInfoFragment fragment) {
        this.fragment = fragment;
    }

    /*package */static View.OnClickListener create(EpgInfoFragment fragment) {
        return new PrevEpgClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onPrevClick(view);
    }
}
