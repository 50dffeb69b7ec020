/*
 * Click listener that hands every click on its view, unchanged, to the bound TvFragment's
 * onPrevDayClick; the static create factory is the only way to build one.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

final class ActionClickHandler implements View.OnClickListener {
    private final TvFragment fragment;

    private ActionClickHandler(TvFragment channelFragment) {
        this.fragment = channelFragment;
    }

    public static View.OnClickListener create(TvFragment channelFragment) {
        return new ActionClickHandler(channelFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onPrevDayClick(view);
    }
}
