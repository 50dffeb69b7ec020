/*
 * Loads films for the films screen and keeps the filter groups the user last applied. applyFilters
 * stores a copy of the groups, then starts request 1. That request asks the repository for default
 * content when no group is given and filtered content otherwise, routed through the ThreadSwitcher
 * transformer. On success the view gets any non-empty result, the total of selected filters and a
 * visible filter button. Errors are dropped. A presenter created without saved state starts with
 * an empty filter list.
 */
package com.tordaria.zabava.ui.films.presenter;

import android.os.Bundle;

import com.taltaria.quadenex.database.model.Movie2;

import com.tordaria.zabava.filtering.FilteredContentRepository;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.films.view.FilmsFragmentTestFilters;
import com.tordaria.zabava.ui.films.view.FilmsView;
import com.tordaria.zabava.ui.filter.FilterGroup;
import com.tordaria.zabava.ui.filter.view.FilterFragment;

import java.util.ArrayList;
import java.util.List;

public class FilmsPresenter extends ViewBindingPresenter<FilmsView> {
    private FilteredContentRepository contentRepository;
    private ThreadSwitcher threadSwitcher;
    private AppRouter router;
    /**
     * Owned copy of the last applied groups. setFilterGroups replaces its contents rather than
     * keeping the caller's list, and openFilterScreen hands it to the filter screen.
     */
    private ArrayList<FilterGroup> filterGroups = new ArrayList<>();

    public FilmsPresenter(FilteredContentRepository contentRepository, ThreadSwitcher threadSwitcher, AppRouter router) {
        this.contentRepository = contentRepository;
        this.threadSwitcher = threadSwitcher;
        this.router = router;
    }

    private rx.Observable<List<Movie2>> createFilmsRequest(List<FilterGroup> filterGroups) {
        // An empty list is the only case that picks loadDefaultContent, which is what resetFilters
        // relies on.
        return (filterGroups.isEmpty() ? contentRepository.loadDefaultContent() :
                contentRepository.loadFilteredContent(filterGroups))
                        .compose(threadSwitcher.threadTransformer());
    }

    public void resetFilters() {
        applyFilters(new ArrayList<>());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only a null bundle starts the initial request. With saved state, no request is started
        // here.
        if (bundle == null) {
            resetFilters();
        }
    }

    public void openFilterScreen(FilmsFragmentTestFilters fragment) {
        FilterFragment filterFragment = FilterFragment.newInstance(filterGroups, FilterFragment.FilterScreenType.MOVIES);
        filterFragment.setTargetFragment(fragment, 0);
        router.showFilterFragment(filterFragment);
    }

    public void applyFilters(List<FilterGroup> filterGroup) {
        setFilterGroups(filterGroup);
        // Request id 1 is also the id loadFirstPage passes to start.
        startRequest(1, () -> createFilmsRequest(filterGroup),
                (view, pagingResponse) -> {
                    // An empty result leaves the current list on screen, but the filter count
                    // below still updates.
                    if (!pagingResponse.isEmpty()) {
                        view.showFilms(pagingResponse);
                    }
                    int filterCount = 0;
                    // Adds up the selections of every group. For example, groups with 2 and 1
                    // selected items give a count of 3.
                    for (FilterGroup filterGroup1 : filterGroup) {
                        filterCount += filterGroup1.countSelected();
                    }
                    view.setFilterCount(filterCount);
                    view.setFilterButtonVisible(true);
                },
                (view, throwable) -> { /* errors are ignored */ });
    }

    public void loadFirstPage() {
        start(1);
    }

    public void setFilterGroups(List<FilterGroup> filterGroups) {
        this.filterGroups.clear();
        this.filterGroups.addAll(filterGroups);
    }
}
