/*
 * Forwards clicks on the change-channel button to EpgInfoFragment.onChangeChannelClick, which asks
 * the hosting activity to retry through its ContentItemListener callback.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

/*package */final class ChangeChannelClickListener implements View.OnClickListener {

    private final EpgInfoFragment fragment;

    private ChangeChannelClickListener(EpgInfoFragment fragment) {
        this.fragment = fragment;
    }

    /*package */static View.OnClickListener create(EpgInfoFragment fragment) {
        // Each call builds a new listener bound to the given fragment.
        return new ChangeChannelClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onChangeChannelClick(view);
    }
}
