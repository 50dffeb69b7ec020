/*
 * Holds no activity reference, so a single shared instance sends every click to the static
 * FullscreenTvPlayerActivity.onBreakViewClick with the clicked view.
 */
package com.taltaria.quadenex.activities;

import android.view.View;


final class TvPlayerRewindClickListener implements View.OnClickListener {
    private static final TvPlayerRewindClickListener INSTANCE;

    private TvPlayerRewindClickListener() {
    }

    static {
        INSTANCE = new TvPlayerRewindClickListener();
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        FullscreenTvPlayerActivity.onBreakViewClick(view);
    }
}
