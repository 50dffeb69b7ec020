/*
 * Holds no activity reference, so a single shared instance sends every click to the static
 * FullscreenTvPlayerActivity.onPaidViewClick with the clicked view.
 */
package com.taltaria.quadenex.activities;

import android.view.View;


final class TvPlayerSwitchClickListener implements View.OnClickListener {
    private static final TvPlayerSwitchClickListener INSTANCE;

    private TvPlayerSwitchClickListener() {
    }

    static {
        INSTANCE = new TvPlayerSwitchClickListener();
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        FullscreenTvPlayerActivity.onPaidViewClick(view);
    }
}
