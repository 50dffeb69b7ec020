/*
 * Click listener for the open button; it forwards the tap to the fragment's onOpenTvClick, which
 * asks the presenter to go back.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import android.view.View;

final class OpenTvClickAction implements View.OnClickListener {
  private final PurchasedTvSubscriptionsFragment fragment;

  private OpenTvClickAction(PurchasedTvSubscriptionsFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnClickListener create(PurchasedTvSubscriptionsFragment fragment) {
    return new OpenTvClickAction(fragment);
  }

  @Override
  public void onClick(View v) {
    fragment.onOpenTvClick(v);
  }
}
