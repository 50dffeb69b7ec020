/*
 * Hosts the filter screen: a ViewPager of per-category tab fragments with a TabLayout above it,
 * plus confirm and clear buttons. It acts as the view for FilterPresenter. On first resume it
 * passes its arguments to the presenter, which calls back through showTabs, setItemSelected and
 * showFilters. Child tabs report item toggles through onTabSelected, and the fragment forwards
 * each one to the presenter. Results go to the target fragment, which must implement
 * FilterFragmentCallback; this fragment holds it as callback from onAttach onward.
 */
package com.tordaria.zabava.ui.filter.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordaria.zabava.R;
import com.tordaria.zabava.di.filter.FilterInjector;
import com.tordaria.zabava.di.filter.FilterModule;
import com.tordaria.zabava.ui.common.PresenterFragment;
import com.tordaria.zabava.ui.filter.FilterGroup;
import com.tordaria.zabava.ui.filter.FilterSection;
import com.tordaria.zabava.ui.filter.presenter.FilterPresenter;
import com.tordaria.zabava.util.SnackbarHelper;

import java.util.ArrayList;
import java.util.List;

public class FilterFragment extends PresenterFragment<FilterPresenter>
        implements FilterTabFragment.FilterTabCallback, FilterView {

    /** Public */
    public static final String KEY_FILTERED_ITEMS = "KEY_FILTERED_ITEMS";
    /**
     * Both keys name Serializable entries in the arguments bundle; the filtered items entry is
     * absent when newInstance gets an empty list.
     */
    public static final String KEY_FILTER_SCREEN_TYPE = "KEY_FILTER_SCREEN_TYPE";

    public enum FilterScreenType {
        CHANNELS,
        MOVIES
    }

    public enum FilterTabType {
        GENRES,
        COUNTRIES,
        YEARS,
        AGE
    }

    /** Private */
    private FilterFragmentCallback callback;
    /**
     * Created empty in onCreateView and filled only when showTabs runs, so tab lookups before then
     * find no sections.
     */
    private FilterTabsAdapter tabsAdapter;
    /**
     * Built lazily by getFilterComponent and shared with the child tab fragments, so they all use
     * one component.
     */
    private FilterInjector filterComponent;

    /**
     * Colour for the fully selected tab label; the tab being scrolled away from fades from this
     * colour toward endFilterTabTextColor.
     */
    @BindColor(R.color.white)
    int startFilterTabTextColor;

    @BindColor(R.color.white_70)
    int endFilterTabTextColor;

    /** View */
    @BindView(R.id.tabs_viewpager)
    ViewPager viewPager;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.btn_filter_confirm)
    Button btnFilterConfirm;

    @BindView(R.id.btn_filter_clear)
    Button btnFilterClear;

    /**
     * Cross-fades label colours between the current tab and the next one as the pager scrolls. For
     * example, with position 0 and positionOffset 0.25, tab 0 moves a quarter of the way from
     * white to white_70, and tab 1 moves a quarter of the way back to white. On the last page
     * getTabAt(position + 1) returns null, and updateTabTextColor ignores it.
     */
    private ViewPager.OnPageChangeListener createPageChangeListener() {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Invoked when the currently selected page is changed
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This method will be invoked when the current page is scrolled
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                TabLayout.Tab nextTab = tabLayout.getTabAt(position + 1);
                updateTabTextColor(tab, startFilterTabTextColor, endFilterTabTextColor, positionOffset);
                updateTabTextColor(nextTab, endFilterTabTextColor, startFilterTabTextColor, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Invoked when the scroll state changes
            }
        };
    }

    /**
     * Throws on a null list. An empty list is left out of the bundle rather than stored.
     */
    public static FilterFragment newInstance(ArrayList<FilterGroup> filterItems, FilterScreenType screenType) {
        FilterFragment fragment = new FilterFragment();
        fragment.setArguments(new Bundle());
        if (!filterItems.isEmpty()) {
            fragment.getArguments().putSerializable(KEY_FILTERED_ITEMS, filterItems);
        }
        fragment.getArguments().putSerializable(KEY_FILTER_SCREEN_TYPE, screenType);
        return fragment;
    }

    @Override
    public FilterInjector getFilterComponent() {
        // The first call builds the component from the activity component, and later calls reuse
        // it; onCreate makes the first call before injection.
        if (filterComponent == null) {
            filterComponent = getActivityComponent().plus(new FilterModule());
        }
        return filterComponent;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    public void onTabSelected(FilterTabType type) {
        getPresenter().updateItemSelection(type);
    }

    @Override
    public void setItemSelected(FilterTabType type, boolean selected) {
        // Finds the tab by matching the section type against the adapter's items, so the tab order
        // must follow the adapter's item order. Every matching section has its badge updated.
        List<FilterSection> sections = tabsAdapter.getItems();
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getType() == type) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        ImageView filterBadge = tabView.findViewById(R.id.filter_badge);
                        filterBadge.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
                    }
                }
            }
        }
    }

    private void updateTabTextColor(TabLayout.Tab tab, int startColor, int endColor, float progress) {
        if (tab != null) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView tabName = tabView.findViewById(R.id.tab_name);
                // progress runs from 0 to 1. At 0 the label gets startColor, at 1 it gets
                // endColor, and values in between blend the ARGB channels.
                int color = (int) new ArgbEvaluator().evaluate(progress, startColor, endColor);
                tabName.setTextColor(color);
            }
        }
    }

    private void onClearClick(View view) {
        getPresenter().clearFilters();
    }

    final void onConfirmClick(View view) {
        getPresenter().showFilters();
    }

    /**
     * Gives each tab a custom view built from filter_tab_item, using the section names by index,
     * so items must hold at least as many entries as there are tabs. Only the selected tab gets
     * the start colour here; the rest keep the layout's colour until a page scroll recolours them.
     */
    private void setupTabs(List<FilterSection> items, int filterTabPosition) {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.filter_tab_item, null);
            TextView tabName = tabView.findViewById(R.id.tab_name);
            if (i == filterTabPosition) {
                tabName.setTextColor(startFilterTabTextColor);
            }
            tabName.setText(items.get(i).getName());
            if (tab != null) {
                tab.setCustomView(tabView);
            }
        }
    }

    @Override
    public void showFilters(List<FilterGroup> filters) {
        callback.onFiltersApplied(filters);
    }

    @Override
    public void showTabs(List<FilterSection> filterItems, int filterTabPosition) {
        tabsAdapter.setItems(filterItems);
        // Keeps every tab page alive off screen, so each child fragment keeps its list and
        // selection while the user swipes.
        viewPager.setOffscreenPageLimit(tabsAdapter.getCount());
        // Each call registers another listener; none of them is ever removed.
        viewPager.addOnPageChangeListener(createPageChangeListener());
        viewPager.setCurrentItem(filterTabPosition);
        // The tab strip is hidden when there are fewer than two sections, since there is nothing
        // to switch between.
        tabLayout.setVisibility(filterItems.size() > 1 ? View.VISIBLE : View.GONE);
        setupTabs(filterItems, filterTabPosition);
    }

    @Override
    public List<Fragment> getFragments() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Guards against a null fragment list so callers can always iterate the result.
        if (fragments == null) {
            return new ArrayList<>();
        }
        return fragments;
    }

    @Override
    public boolean isBackPressEnabled() {
        // On a tablet with neither button focused, a back press moves focus to confirm and returns
        // true without notifying the callback. Otherwise the callback hears that filters were
        // cleared before the superclass decides.
        if (isTablet() && !btnFilterClear.hasFocus() && !btnFilterConfirm.hasFocus()) {
            btnFilterConfirm.requestFocus();
            return true;
        }
        else {
            callback.onFiltersCleared();
            return super.isBackPressEnabled();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The callback comes from the target fragment, not the parent, so the caller must set a
        // target fragment before this fragment attaches.
        Fragment parentFragment = getTargetFragment();
        if (parentFragment instanceof FilterFragmentCallback) {
            callback = (FilterFragmentCallback) parentFragment;
        } else {
            throw new ClassCastException(parentFragment.toString() + " must implement FilterFragmentCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs in onCreate, which is after onAttach, and the component is created here
        // on the first call.
        getFilterComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filter_fragment, container, false);
        ButterKnife.bind(this, view);
        btnFilterConfirm.setOnClickListener(this::onConfirmClick);
        btnFilterClear.setOnClickListener(this::onClearClick);
        // The adapter starts with an empty list and uses the child fragment manager, so the tab
        // pages are nested fragments of this one.
        tabsAdapter = new FilterTabsAdapter(getChildFragmentManager(), new ArrayList<>());
        viewPager.setAdapter(tabsAdapter);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stores the current page so the presenter can return it as filterTabPosition when the
        // tabs are shown again.
        getPresenter().setPagerPosition(viewPager.getCurrentItem());
    }

    @Override
    public void onResume(){
        super.onResume();
        // The presenter receives the arguments only on the first launch, so later resumes keep the
        // data it already holds.
        if(isFirstLaunch()){
            getPresenter().setFilterData(getArguments());
        }
    }

    @Override
    public void showProgress() {
        // Shows a snackbar with the filter_data_load_error text.
        SnackbarHelper.make(getView(), R.string.filter_data_load_error).show();
    }

    @Override
    public void hideProgress() {
        // Pops the back stack, which leaves this screen.
        popBackStack();
    }

    public interface FilterFragmentCallback {
        void onFiltersApplied(List<FilterGroup> filterItems);
        void onFiltersCleared();
    }

    public void requestConfirmFocus() {
        btnFilterConfirm.requestFocus();
    }
}
