/*
 * Presenter for the filter screen. From a filter-data bundle it learns the screen type, loads one
 * tab section per filter kind from channels or movie content, reapplies saved selections, and
 * passes the sections to the view as tabs. Loading is registered in onCreate and triggered by
 * setFilterData. Pager position, filter data and screen type survive recreation through onSave and
 * onCreate. Other calls rebuild FilterGroup lists from the view's tab fragments.
 */
package com.tordaria.zabava.ui.filter.presenter;

import android.content.Context;
import android.os.Bundle;

import com.taltaria.quadenex.model.SelectableItem;
import com.tordaria.zabava.R;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.content.ContentRepository;
import com.tordaria.zabava.ui.filter.FilterGroup;
import com.tordaria.zabava.ui.filter.FilterHelper;
import com.tordaria.zabava.ui.filter.FilterSection;
import com.tordaria.zabava.ui.filter.view.FilterFragment;
import com.tordaria.zabava.ui.filter.view.FilterView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class FilterPresenter extends ViewBindingPresenter<FilterView> {
    private static final String KEY_FILTERED_ITEMS = "KEY_FILTERED_ITEMS";
    private static final String KEY_FILTER_SCREEN_TYPE = "KEY_FILTER_SCREEN_TYPE";
    private static final String KEY_FILTER_DATA = "KEY_FILTER_DATA";
    private static final String FILTER_PAGER_POSITION = "FILTER_PAGER_POSITION";
    private static final int LOAD_SECTIONS_ID = 1;
    private Context context;
    private ThreadSwitcher threadSwitcher;
    private ChannelStore channelStore;
    private FilterHelper filterHelper;
    private ContentRepository contentRepository;

    private FilterFragment.FilterScreenType filterScreenType;

    private int pagerPosition;
    /**
     * Set by setFilterData; it carries the screen type and, optionally, the saved FilterGroup list
     * under KEY_FILTERED_ITEMS.
     */
    private Bundle filterData;

    public FilterPresenter(Context context,
                           ThreadSwitcher threadSwitcher,
                           ChannelStore channelStore,
                           FilterHelper filterHelper,
                           ContentRepository contentRepository) {
        this.pagerPosition = 0;
        this.context = context;
        this.channelStore = channelStore;
        this.threadSwitcher = threadSwitcher;
        this.filterHelper = filterHelper;
        this.contentRepository = contentRepository;
    }

    // Re-applies the filters saved in the filter data to the loaded sections.
    private List restoreSelection(List sections) {
        List<SelectableItem> selectedItems = new ArrayList<>();
        ArrayList filtered = filterData != null
                ? (ArrayList<FilterGroup>) filterData.getSerializable(KEY_FILTERED_ITEMS)
                : null;
        // For each section, the last saved group with the same type wins, and a section with no
        // match gets an empty list, which markSelected leaves alone. A saved GENRES group of a and
        // b against a GENRES section of a, b and c toggles a and b in a fresh copy. Sections are
        // changed in place, and the same list is returned.
        for (FilterSection section : (List<FilterSection>) sections) {
            selectedItems = new ArrayList<>();
            if (filtered != null) {
                for (FilterGroup filter : (ArrayList<FilterGroup>) filtered) {
                    selectedItems = filter.getType() == section.getType()
                            ? filter.getItems()
                            : selectedItems;
                }
            }
            section.setItems(markSelected(section.copyItems(), selectedItems));
        }
        return sections;
    }

    /**
     * Toggles each target item that the selected list contains, as judged by contains and so by
     * the items' equals, rather than setting it; the copy shares item objects with the section's
     * earlier list.
     */
    private List<SelectableItem> markSelected(List<SelectableItem> target, List<SelectableItem> selected) {
        if (selected.isEmpty()) return target;
        for (SelectableItem selectableItem : target) {
            if (selected.contains(selectableItem)) {
                selectableItem.toggle();
            }
        }
        return target;
    }

    private Observable<FilterSection> buildSection(List<SelectableItem> items, String name,
                                                   FilterFragment.FilterTabType type) {
        return Observable.just(new FilterSection(name, type, items));
    }

    /**
     * A failed load only hides the progress indicator, and no tabs are shown.
     */
    private void onLoadError(FilterView view, Throwable throwable) {
        view.hideProgress();
    }

    private void showSections(FilterView view, List<FilterSection> value) {
        view.showTabs(value, pagerPosition);
    }

    final Observable<List<FilterSection>> loadSections() {
        // Starts empty, so if the screen type is null or neither CHANNELS nor MOVIES, no list is
        // emitted and showSections receives nothing.
        Observable<List<FilterSection>> observable = Observable.empty();
        if (filterScreenType == FilterFragment.FilterScreenType.CHANNELS) {
            observable = channelStore.observeChannelKeys()
                    .flatMap(this::createGenreSection)
                    .toList();
        } else if (filterScreenType == FilterFragment.FilterScreenType.MOVIES) {
            // concat subscribes to the sources one after another, so tabs come out as genres,
            // countries, years, age; toList emits once all four complete.
            observable = Observable.concat(
                    contentRepository.observeGenreNames().flatMap(this::genreSection),
                    contentRepository.observeCountries().flatMap(this::countrySection),
                    contentRepository.observeYearRanges().flatMap(this::yearSection),
                    contentRepository.observeRecentNames().flatMap(this::ageSection)
            ).toList();
        }
        return observable.<List<FilterSection>>map(this::restoreSelection).compose(threadSwitcher.threadTransformer());
    }

    final Observable<FilterSection> createGenreSection(List<SelectableItem> items) {
        return buildSection(
                items,
                context.getString(R.string.filter_type_genre),
                FilterFragment.FilterTabType.GENRES
        );
    }

    private Observable<FilterSection> genreSection(List<SelectableItem> items) {
        return buildSection(
                items,
                context.getString(R.string.filter_type_genre),
                FilterFragment.FilterTabType.GENRES
        );
    }

    private Observable<FilterSection> countrySection(List<SelectableItem> items) {
        return buildSection(
                items,
                context.getString(R.string.filter_type_country),
                FilterFragment.FilterTabType.COUNTRIES
        );
    }

    private Observable<FilterSection> yearSection(List<SelectableItem> items) {
        return buildSection(
                items,
                context.getString(R.string.filter_type_year),
                FilterFragment.FilterTabType.YEARS
        );
    }

    private Observable<FilterSection> ageSection(List<SelectableItem> items) {
        return buildSection(
                items,
                context.getString(R.string.filter_type_age),
                FilterFragment.FilterTabType.AGE
        );
    }

    /**
     * buildGroups reads the selected items from each current tab fragment, so the view gets the
     * selections as they stand now.
     */
    public void showFilters() {
        getView().showFilters(filterHelper.buildGroups(getView().getFragments()));
        getView().hideProgress();
    }

    public void setPagerPosition(int position) {
        pagerPosition = position;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // With a null bundle the fields keep their defaults until setFilterData provides the data.
        if (bundle != null) {
            pagerPosition = bundle.getInt(FILTER_PAGER_POSITION, 0);
            filterData = bundle.getBundle(KEY_FILTER_DATA);
            filterScreenType = (FilterFragment.FilterScreenType) bundle.getSerializable(KEY_FILTER_SCREEN_TYPE);
        }

        // Registers loadSections under LOAD_SECTIONS_ID, with showSections for results and
        // onLoadError for failures; setFilterData starts it.
        restartableLatestCache(
                LOAD_SECTIONS_ID,
                this::loadSections,
                this::showSections,
                this::onLoadError
        );
    }

    /**
     * Only the group of this type is reported, as selected when at least one of its items is
     * selected; a type with no tab fragment gets no update.
     */
    public void updateItemSelection(FilterFragment.FilterTabType tabType) {
        for (FilterGroup filterGroup : filterHelper.buildGroups(getView().getFragments())) {
            if (tabType == filterGroup.getType()) {
                getView().setItemSelected(filterGroup.getType(), filterGroup.countSelected() > 0);
            }
        }
    }

    public void clearFilters() {
        getView().showFilters(new ArrayList<>());
        getView().hideProgress();
    }

    @Override
    protected void onSave(Bundle bundle) {
        super.onSave(bundle);
        bundle.putInt(FILTER_PAGER_POSITION, pagerPosition);
        // filterData is still null if setFilterData was never called, and onCreate then reads null
        // back.
        bundle.putBundle(KEY_FILTER_DATA, filterData);
        bundle.putSerializable(KEY_FILTER_SCREEN_TYPE, filterScreenType);
    }

    public void setFilterData(Bundle filterData) {
        this.filterData = filterData;
        // filterData must not be null, because its screen type is read at once; the type must be
        // set before start so loadSections picks its sources.
        filterScreenType = (FilterFragment.FilterScreenType) filterData.getSerializable(KEY_FILTER_SCREEN_TYPE);

        start(LOAD_SECTIONS_ID);
    }
}
