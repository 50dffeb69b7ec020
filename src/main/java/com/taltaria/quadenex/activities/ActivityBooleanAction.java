/*
 * Adapts an RxJava Action1 to the TV player activity. Each emitted item is cast to Boolean and
 * handed to showPriceState, so a non-Boolean item throws ClassCastException.
 */
package com.taltaria.quadenex.activities;


final class ActivityBooleanAction implements rx.functions.Action1 {
    private final FullscreenTvPlayerActivity activity;

    private ActivityBooleanAction(FullscreenTvPlayerActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Action1 create(FullscreenTvPlayerActivity activity) {
        return new ActivityBooleanAction(activity);
    }

    @Override
    public void call(Object obj) {
        this.activity.showPriceState((Boolean) obj);
    }
}
