package com.taltaria.quadenex.activities;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

final class TvPlayerCloseClickListener implements View.OnClickListener {
    private final FullscreenTvPlayerActivity activity;

    private TvPlayerCloseClickListener(FullscreenTvPlayerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(FullscreenTvPlayerActivity activity) {
        return new TvPlayerCloseClickListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onClick(View view) {
        this.activity.onDvrClick(view);
    }
}
