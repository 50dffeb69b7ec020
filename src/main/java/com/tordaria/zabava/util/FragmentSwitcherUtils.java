/*
 * Rebuilds the tag that FragmentPagerAdapter gives its pages, "android:switcher:" plus the
 * ViewPager ID plus the item ID, to find the fragment at a position.
 */
package com.tordaria.zabava.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentSwitcherUtils {

    public static Fragment getSwitcherFragment(FragmentManager fragmentManager, int viewPagerId, int currentItem) {
        // Returns null when no fragment with that tag has been added.
        return fragmentManager.findFragmentByTag(getSwitcherTag(viewPagerId, currentItem));
    }

    public static String getSwitcherTag(int viewPagerId, int currentItem) {
        return "android:switcher:" + viewPagerId + ":" + currentItem;
    }

}
