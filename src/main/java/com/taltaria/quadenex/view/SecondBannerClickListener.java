/*
 * Forwards clicks on the second banner image to onSecondBannerClick of the stored
 * DoubleBannerView, which opens the second promo item given to bind.
 */
package com.taltaria.quadenex.view;

import android.view.View;

final class SecondBannerClickListener implements View.OnClickListener {
  private final DoubleBannerView banner;

  private SecondBannerClickListener(DoubleBannerView banner) {
    this.banner = banner;
  }

  public static View.OnClickListener create(DoubleBannerView banner) {
    return new SecondBannerClickListener(banner);
  }

  @Override
  public void onClick(View v) {
    banner.onSecondBannerClick(v);
  }
}
