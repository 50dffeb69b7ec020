package com.taltaria.quadenex.activities;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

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
    @LambdaForm$Hidden
    public void onClick(View view) {
        FullscreenTvPlayerActivity.onToggleClick(view);
    }
}
