/*
 * Remembers an anchor view at creation and, on each focus change, passes that anchor, the view
 * whose focus changed and the new focus state to the TvGuideView's onChannelFocusChanged.
 */
package com.taltaria.quadenex.view;

import android.view.View;

final class TvGuideItemFocusListener implements View.OnFocusChangeListener {
  private final TvGuideView tvGuide;
  private final View anchor;

  private TvGuideItemFocusListener(TvGuideView tvGuide, View anchor) {
    this.tvGuide = tvGuide;
    this.anchor = anchor;
  }

  public static View.OnFocusChangeListener create(TvGuideView tvGuide, View anchor) {
    return new TvGuideItemFocusListener(tvGuide, anchor);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    tvGuide.onChannelFocusChanged(anchor, v, hasFocus);
  }
}
