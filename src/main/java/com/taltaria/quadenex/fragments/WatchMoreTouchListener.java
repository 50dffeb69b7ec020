/*
 * Single shared touch listener that delegates to WatchMoreFragment.consumeTouch, which returns
 * true for every event, so the film grid's root view consumes all touches.
 */
package com.taltaria.quadenex.fragments;

import android.view.MotionEvent;
import android.view.View;

/*package */final class WatchMoreTouchListener implements View.OnTouchListener {

  private static final WatchMoreTouchListener instance = new WatchMoreTouchListener();

  private WatchMoreTouchListener() {  }

  /*package */static View.OnTouchListener getInstance() {
    return instance;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return WatchMoreFragment.consumeTouch(view, event);
  }
}
