/*
 * Pager adapter that makes one FilterTabFragment per FilterSection and titles each page with the
 * section's name.
 */
package com.tordaria.zabava.ui.filter.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.tordaria.zabava.ui.filter.FilterSection;

import java.util.List;

class FilterTabsAdapter extends FragmentPagerAdapter {

    private List<FilterSection> items;
    /**
     * Offset added to every page id. FragmentPagerAdapter reuses a fragment whose id it has seen
     * before, so raising this when a new list arrives makes it build fresh pages.
     */
    private long baseId;

    FilterTabsAdapter(FragmentManager fm, List<FilterSection> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public Fragment getItem(final int position) {
        FilterSection section = items.get(position);
        return FilterTabFragment.newInstance(section.copyItems(), section.getType());
    }

    public void setItems(List<FilterSection> items) {
        // The same list again keeps its pages, so selections made in them stay.
        if (items != this.items) {
            // Example: with 3 old sections, baseId goes from 0 to 3, so new page 0 gets id 3
            // instead of reusing old page 0.
            baseId += this.items.size();
        }
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(final int position) {
        return baseId + position;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page stale on notifyDataSetChanged, so the pager rebuilds them
        // all.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        return items.get(position).getName();
    }

    public List<FilterSection> getItems() {
        return items;
    }
}
