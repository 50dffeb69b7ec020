package com.taltaria.quadenex.activities;


final class ActivityBooleanAction implements rx.b.b_2 {
    private final FullscreenTvPlayerActivity activity;

    private ActivityBooleanAction(FullscreenTvPlayerActivity activity) {
        this.activity = activity;
    }

    public static rx.b.b_2 create(FullscreenTvPlayerActivity activity) {
        return new ActivityBooleanAction(activity);
    }

    @Override
    public void a(Object obj) {
        FullscreenTvPlayerActivity.showPriceState(this.activity, (Boolean) obj);
    }
}
