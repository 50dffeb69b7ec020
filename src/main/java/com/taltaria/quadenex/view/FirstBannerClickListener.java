/*
 * Click listener bound to one DoubleBannerView that forwards each click on the first banner image
 * to onFirstBannerClick, which opens the first bound promo.
 */
package com.taltaria.quadenex.view;

import android.view.View;

final class FirstBannerClickListener implements View.OnClickListener {
  private final DoubleBannerView banner;

  private FirstBannerClickListener(DoubleBannerView banner) {
    this.banner = banner;
  }

  public static View.OnClickListener create(DoubleBannerView banner) {
    return new FirstBannerClickListener(banner);
  }

  @Override
  public void onClick(View v) {
    banner.onFirstBannerClick(v);
  }
}
