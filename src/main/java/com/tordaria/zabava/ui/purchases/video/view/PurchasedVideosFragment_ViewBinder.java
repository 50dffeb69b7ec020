/*
 * Links ButterKnife to PurchasedVideosFragment: for each bind it creates a
 * PurchasedVideosFragment_ViewBinding, which fills the fragment's view fields and is returned as
 * the Unbinder.
 */
package com.tordaria.zabava.ui.purchases.video.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchasedVideosFragment_ViewBinder implements ViewBinder<PurchasedVideosFragment> {
  /**
   * The binding both fills the fields and serves as the Unbinder, so it must be kept to clear them
   * later.
   */
  @Override public Unbinder bind(final Finder finder, final PurchasedVideosFragment target, Object source) {
    return new PurchasedVideosFragment_ViewBinding<>(target, finder, source);
  }
}
