package com.tordaria.zabava.ui.purchases.videosubscription.view;

import butterknife.Unbinder;

/**
 * Creates the FragmentViewBinding that assigns the fragment's view fields from source.
 */
public final class PurchasedVideoSubscriptionsFragment_ViewBinder implements butterknife.a.d_2<PurchasedVideoSubscriptionsFragment> {
    @Override
    public Unbinder a(butterknife.a.b_2 finder, PurchasedVideoSubscriptionsFragment target, Object source) {
        return new FragmentViewBinding<>(target, finder, source);
    }
}
