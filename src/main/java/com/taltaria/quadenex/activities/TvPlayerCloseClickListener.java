/*
 * Click listener bound to one TV player activity. It sends every click on its view to the
 * activity's onDvrClick and passes the clicked view along.
 */
package com.taltaria.quadenex.activities;

import android.view.View;


final class TvPlayerCloseClickListener implements View.OnClickListener {
    private final FullscreenTvPlayerActivity activity;

    private TvPlayerCloseClickListener(FullscreenTvPlayerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FullscreenTvPlayerActivity activity) {
        return new TvPlayerCloseClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity.onDvrClick(view);
    }
}
