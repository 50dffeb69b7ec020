/*
 * Wraps a TvFragment in a View.OnClickListener through the static create factory, since the
 * constructor is private; the listener keeps a strong reference to the fragment for as long as the
 * view holds it.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

/**
 * Forwards clicks on the bound view to the fragment's onFilterClick.
 */
final class FilterTabClickHandler implements View.OnClickListener {
    private final TvFragment fragment;

    private FilterTabClickHandler(TvFragment channelFragment) {
        this.fragment = channelFragment;
    }

    public static View.OnClickListener create(TvFragment channelFragment) {
        return new FilterTabClickHandler(channelFragment);
    }

    @Override
    public void onClick(View view) {
        this.fragment.onFilterClick(view);
    }
}
