/*
 * Touch listener built only through create. It returns whatever the fragment's forwardTouch
 * returns, so forwardTouch decides whether the event counts as consumed.
 */
package com.taltaria.quadenex.fragments;

import android.view.MotionEvent;
import android.view.View;

final class TouchHandler implements View.OnTouchListener {
    private final TvFragment fragment;

    private TouchHandler(TvFragment tvFragment) {
        this.fragment = tvFragment;
    }

    public static View.OnTouchListener create(TvFragment tvFragment) {
        return new TouchHandler(tvFragment);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return this.fragment.forwardTouch(view, motionEvent);
    }
}
