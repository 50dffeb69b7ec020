/*
 * Holds no activity reference, so a single shared instance sends every click to the static
 * FullscreenTvPlayerActivity.onPlayerClick with the clicked view.
 */
package com.taltaria.quadenex.activities;

import android.view.View;


final class TvPlayerToggleClickListener implements View.OnClickListener {
    private static final TvPlayerToggleClickListener INSTANCE;

    private TvPlayerToggleClickListener() {
    }

    static {
        INSTANCE = new TvPlayerToggleClickListener();
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        FullscreenTvPlayerActivity.onPlayerClick(view);
    }
}
