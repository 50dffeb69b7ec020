/*
 * Single shared touch listener that delegates to TvChannelsEpgFragment.consumeTouch, which returns
 * true for every event, so the channels panel consumes all touches.
 */
package com.taltaria.quadenex.fragments;

import android.view.MotionEvent;
import android.view.View;

/*package */final class TvChannelsTouchListener implements View.OnTouchListener {

  private static final TvChannelsTouchListener instance = new TvChannelsTouchListener();

  private TvChannelsTouchListener() {  }

  /*package */static View.OnTouchListener getInstance() {
    return instance;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    return TvChannelsEpgFragment.consumeTouch(view, event);
  }
}
