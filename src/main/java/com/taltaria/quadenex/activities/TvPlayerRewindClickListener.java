package com.taltaria.quadenex.activities;

import android.view.View;

import java.lang.invoke.LambdaForm$Hidden;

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
    @LambdaForm$Hidden
    public void onClick(View view) {
        FullscreenTvPlayerActivity.onRewindClick(view);
    }
}
