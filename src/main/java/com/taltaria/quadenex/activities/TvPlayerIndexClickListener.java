/*
 * Click listener that fixes an index when it is created. On each click it calls the TV activity's
 * sendReportForCode with that index and the clicked view, so each index needs its own listener.
 */
package com.taltaria.quadenex.activities;

import android.view.View;


final class TvPlayerIndexClickListener implements View.OnClickListener {
    private final FullscreenTvPlayerActivity activity;
    private final int index;

    private TvPlayerIndexClickListener(FullscreenTvPlayerActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public static View.OnClickListener create(FullscreenTvPlayerActivity activity, int index) {
        return new TvPlayerIndexClickListener(activity, index);
    }

    @Override
    public void onClick(View view) {
        this.activity.sendReportForCode(this.index, view);
    }
}
