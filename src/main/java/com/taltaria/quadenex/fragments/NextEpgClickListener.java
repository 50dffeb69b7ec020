/*
 * Click listener that forwards each click to EpgInfoFragment.onNextClick, which reports the
 * current programme to the activity as a focus event.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

/*package */final class NextEpgClickListener implements View.OnClickListener {

    private final EpgInfoFragment fragment;

    private NextEpgClickListener(EpgInfoFragment fragment) {
        this.fragment = fragment;
    }

    /*package */static View.OnClickListener create(EpgInfoFragment fragment) {
        return new NextEpgClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onNextClick(view);
    }
}
