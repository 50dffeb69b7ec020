/*
 * ButterKnife view binder for the fragment: bind hands the finder, fragment and source to
 * FragmentViewBinding, whose unbind clears those views again.
 */
package com.tordaria.zabava.ui.purchases.videosubscription.view;

import butterknife.Unbinder;

public final class PurchasedVideoSubscriptionsFragment_ViewBinder implements butterknife.internal.ViewBinder<PurchasedVideoSubscriptionsFragment> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, PurchasedVideoSubscriptionsFragment target, Object source) {
        return new FragmentViewBinding<>(target, finder, source);
    }
}
