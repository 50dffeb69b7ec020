/*
 * Supplies the three purchase pages to the pager in MyPurchasesFragment, building a new fragment
 * for each position when asked.
 */
package com.tordaria.zabava.ui.purchases;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.tordaria.zabava.ui.common.BaseFragmentPagerAdapter;
import com.tordaria.zabava.ui.purchases.tvsubscription.view.PurchasedTvSubscriptionsFragment;
import com.tordaria.zabava.ui.purchases.video.view.PurchasedVideosFragment;
import com.tordaria.zabava.ui.purchases.videosubscription.view.PurchasedVideoSubscriptionsFragment;

public class PurchasesPagerAdapter extends BaseFragmentPagerAdapter {

    public PurchasesPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    @Override
    public int getCount() {
        // Must stay at 3 to match the three radio buttons and the indexes 0 to 2 that
        // MyPurchasesFragment switches between.
        return 3;
    }

    @Override
    public Fragment createPageFragment(int position) {
        switch (position) {
            case 0:
                return new PurchasedVideosFragment();
            case 1:
                return new PurchasedTvSubscriptionsFragment();
            case 2:
                return new PurchasedVideoSubscriptionsFragment();
            default:
                // Positions beyond 2 fall back to the base class, and getCount keeps the pager
                // from asking for them.
                return super.createPageFragment(position);
        }
    }
}
