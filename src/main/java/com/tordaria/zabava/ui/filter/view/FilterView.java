/*
 * View contract for the filter screen: showing tabs and filter groups, per-tab selection state,
 * access to the current fragments, and a progress indicator.
 */
package com.tordaria.zabava.ui.filter.view;

import android.support.v4.app.Fragment;

import com.tordaria.zabava.ui.filter.FilterGroup;
import com.tordaria.zabava.ui.filter.FilterSection;

import java.util.List;

public interface FilterView {

    void showTabs(List<FilterSection> items, int position);

    List<Fragment> getFragments();

    void showFilters(List<FilterGroup> items);

    void setItemSelected(FilterFragment.FilterTabType tabType, boolean select);

    void showProgress();

    void hideProgress();
}
