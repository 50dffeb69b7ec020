/*
 * Click listener that forwards each click to EpgInfoFragment.onPlayClick, which hands the bound
 * channel and programme to the activity for playback.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

/*package */final class PlayChannelClickListener implements View.OnClickListener {

    private final EpgInfoFragment fragment;

    private PlayChannelClickListener(EpgInfoFragment fragment) {
        this.fragment = fragment;
    }

    /*package */static View.OnClickListener create(EpgInfoFragment fragment) {
        return new PlayChannelClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onPlayClick(view);
    }
}
