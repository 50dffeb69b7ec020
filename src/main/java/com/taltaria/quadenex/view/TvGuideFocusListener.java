/*
 * Focus listener bound to one TvGuideView; every focus change of the view it is set on is passed
 * to scrollToViewIf, together with whether focus was gained.
 */
package com.taltaria.quadenex.view;

import android.view.View;

final class TvGuideFocusListener implements View.OnFocusChangeListener {
  private final TvGuideView tvGuide;

  private TvGuideFocusListener(TvGuideView tvGuide) {
    this.tvGuide = tvGuide;
  }

  public static View.OnFocusChangeListener create(TvGuideView tvGuide) {
    return new TvGuideFocusListener(tvGuide);
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    tvGuide.scrollToViewIf(v, hasFocus);
  }
}
