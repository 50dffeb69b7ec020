/*
 * ButterKnife entry point that binds the fragment's annotated views by passing the target, finder
 * and source to PurchasedTvSubscriptionsFragmentBinding, which is returned as the Unbinder.
 */
package com.tordaria.zabava.ui.purchases.tvsubscription.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PurchasedTvSubscriptionsFragment_ViewBinder implements ViewBinder<PurchasedTvSubscriptionsFragment> {
  @Override
  public Unbinder bind(Finder finder,
      final PurchasedTvSubscriptionsFragment target, Object source) {
    return new PurchasedTvSubscriptionsFragmentBinding<>(target, finder, source);
  }
}
