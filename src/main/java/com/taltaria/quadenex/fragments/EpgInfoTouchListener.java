/*
 * One shared touch listener that delegates to EpgInfoFragment.consumeTouch, which returns true for
 * every event, so the view it is set on consumes all touches.
 */
package com.taltaria.quadenex.fragments;

import android.view.MotionEvent;
import android.view.View;

/*package */ final class EpgInfoTouchListener implements View.OnTouchListener {

    private final static EpgInfoTouchListener instance = new EpgInfoTouchListener();

    private EpgInfoTouchListener() { }

    /*package */ static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return EpgInfoFragment.consumeTouch(view, event);
    }
}
