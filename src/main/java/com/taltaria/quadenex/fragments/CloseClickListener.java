/*
 * Relays a click to TvChannelsEpgFragment.closePlayer, which finishes the hosting player activity;
 * the fragment uses it as its snackbar action.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

/*package */final class CloseClickListener implements View.OnClickListener {

    private final TvChannelsEpgFragment fragment;

    private CloseClickListener(TvChannelsEpgFragment fragment) {
        this.fragment = fragment;
    }

    /*package */static View.OnClickListener create(TvChannelsEpgFragment fragment) {
        return new CloseClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.closePlayer(view);
    }
  }
