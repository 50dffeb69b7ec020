/*
 * Base pager adapter whose pages all come from FragmentSwitcherUtils, built from the fragment
 * manager, the pager's view id and the page position.
 */
package com.tordaria.zabava.ui.common;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tordaria.zabava.R;
import com.tordaria.zabava.util.FragmentSwitcherUtils;

public abstract class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    protected FragmentManager fragmentManager;
    protected Context context;
    /**
     * Defaults to R.id.viewpager. A subclass used with another pager must set it before pages are
     * created, because createPageFragment reads it on each call.
     */
    protected int viewPagerId = R.id.viewpager;

    public BaseFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.fragmentManager = fm;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return createPageFragment(position);
    }

    /**
     * getItem delegates here, so a subclass can replace page creation by overriding this method
     * alone.
     */
    public Fragment createPageFragment(int pos) {
        return FragmentSwitcherUtils.getSwitcherFragment(fragmentManager, viewPagerId, pos);
    }
}
