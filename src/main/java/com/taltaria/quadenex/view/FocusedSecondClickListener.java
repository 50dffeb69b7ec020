/*
 * Forwards clicks on the second banner's focused frame to onFocusedSecondClick of the stored
 * DoubleBannerView, which plays the second bound promo item.
 */
package com.taltaria.quadenex.view;

import android.view.View;

final class FocusedSecondClickListener implements View.OnClickListener {
  private final DoubleBannerView banner;

  private FocusedSecondClickListener(DoubleBannerView banner) {
    this.banner = banner;
  }

  public static View.OnClickListener create(DoubleBannerView banner) {
    return new FocusedSecondClickListener(banner);
  }

  @Override
  public void onClick(View v) {
    banner.onFocusedSecondClick(v);
  }
}
