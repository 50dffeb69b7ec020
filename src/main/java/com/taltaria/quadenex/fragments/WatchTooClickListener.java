/*
 * Click listener that forwards each click to EpgInfoFragment.onWatchTooClick, which calls the
 * hosting activity's onDismiss callback.
 */
package com.taltaria.quadenex.fragments;

import android.view.View;

/*package */final class WatchTooClickListener implements View.OnClickListener {

    private final EpgInfoFragment fragment;

    private WatchTooClickListener(EpgInfoFragment fragment) {
        this.fragment = fragment;
    }

    /*package */static View.OnClickListener create(EpgInfoFragment fragment) {
        return new WatchTooClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onWatchTooClick(view);
    }
}
