/*
 * Forwards clicks on the first banner's focused frame to onFocusedFirstClick of the stored
 * DoubleBannerView, which opens the first bound promo, as the image click does.
 */
package com.taltaria.quadenex.view;

import android.view.View;

final class FocusedFirstClickListener implements View.OnClickListener {
  private final DoubleBannerView banner;

  private FocusedFirstClickListener(DoubleBannerView banner) {
    this.banner = banner;
  }

  public static View.OnClickListener create(DoubleBannerView banner) {
    return new FocusedFirstClickListener(banner);
  }

  @Override
  public void onClick(View v) {
    banner.onFocusedFirstClick(v);
  }
}
