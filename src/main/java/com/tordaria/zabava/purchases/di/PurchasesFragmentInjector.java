/*
 * Declares field-injection entry points for three purchase screen fragments; an implementing
 * component fills each fragment's injected members, which stay unset until inject has run for that
 * fragment.
 */
package com.tordaria.zabava.purchases.di;

import com.tordaria.zabava.ui.purchases.tvsubscription.view.PurchasedTvSubscriptionsFragment;
import com.tordaria.zabava.ui.purchases.video.view.PurchasedVideosFragment;
import com.tordaria.zabava.ui.purchases.videosubscription.view.PurchasedVideoSubscriptionsFragment;

public interface PurchasesFragmentInjector {
    void inject(final PurchasedTvSubscriptionsFragment purchasedTvSubscriptionsFragment);

    void inject(final PurchasedVideosFragment purchasedVideosFragment);

    void inject(final PurchasedVideoSubscriptionsFragment purchasedVideoSubscriptionsFragment);
}
