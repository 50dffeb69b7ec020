/*
 * Drives the search results screen by registering one restartable request under a fixed id. The
 * request's factory builds a program query for the current filter, and its success and error
 * handlers update the bound view. The filter radio id is kept in preferences and the search text
 * in the saved state; both are restored in onCreate, which registers the request that reload and
 * setFilterType later start. Tapping a result opens either content or an EPG program through the
 * router, depending on the result type.
 */
package com.tordaria.zabava.ui.search.result.adapter;

import android.os.Bundle;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.model.SearchResult;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.DatabaseQueries;
import com.tordaria.zabava.R;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.cache.ProgramLoader;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.search.result.view.SearchResultView;

import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class SearchResultPresenter extends ViewBindingPresenter<SearchResultView> {
    /**
     * onCreate registers the request under this key and reload starts it, so both must use the
     * same value.
     */
    private static final int RESTARTABLE_SEARCH_ID = 5;
    private ProgramLoader interactor;
    private AppRouter router;
    private String searchText;
    private int filterType;
    private AppPreferences preferences;
    private ThreadSwitcher schedulers;
    private AnalyticsTracker analytics;

    public SearchResultPresenter(ProgramLoader interactor, AnalyticsTracker analytics, AppRouter router, AppPreferences preferences, ThreadSwitcher schedulers) {
        this.interactor = interactor;
        this.analytics = analytics;
        this.preferences = preferences;
        this.router = router;
        this.schedulers = schedulers;
    }

    void onResultsLoaded(SearchResultView view, List<SearchResult> data) {
        // A null list, an empty list or an empty search text all show the resource title instead
        // of results.
        if (data == null || data.size() == 0 || searchText.isEmpty()) {
            view.applyTitleFromResource();
            // The no-results event is sent only when no category applies, meaning filterType is
            // not one of the four mapped radio ids.
            if (getAnalyticsCategory() == null) {
                sendNoResultsEvent();
            }
        } else {
            view.showResults(data);
        }
    }

    void onLoadError(SearchResultView view, Throwable error) {
        // On failure the title is reset and the error is logged; the previous results are not
        // replaced.
        getView().applyTitleFromResource();
        Timber.e(error, "Error get serch results");

    }

    private String getAnalyticsCategory() {
        // Maps the selected radio id to a query filter; any other id, including the default
        // all_result, gives null.
        switch (filterType) {
            case R.id.films_result:
                return DatabaseQueries.VOD_FILTER;
            case R.id.tv_result:
                return DatabaseQueries.EPG_FILTER;
            case R.id.serial_result:
                return DatabaseQueries.SERIAL_FILTER;
            case R.id.cartoon_result:
                return DatabaseQueries.CARTOON_FILTER;
            default:
                return null;
        }
    }

    private void sendNoResultsEvent() {
        // This guard is needed because onResultsLoaded also reaches this point when the search
        // text is empty.
        if (!searchText.isEmpty()) {
            analytics.trackEventByResource(R.string.analytics_category_search, R.string.analytics_event_search_no_results, searchText);
        }
    }

    final rx.Observable createSearchRequest() {
        // A null category is passed unchanged for the unfiltered search, and the transformer
        // applies the thread switching.
        return interactor.getPrograms(getAnalyticsCategory()).compose(schedulers.threadTransformer());
    }

    public void setFilterType(int filterType) {
        // The filter is set before reload so the restarted request reads the new value. It is
        // saved afterwards so onCreate can pick it up.
        this.filterType = filterType;
        reload();
        preferences.saveInt("filter_type_radio_id", this.filterType);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // The chosen filter is kept in preferences, the search text only in the saved state
        this.filterType = this.preferences.getInt("filter_type_radio_id", R.id.all_result);
        if (savedState != null) {
            this.searchText = savedState.getString("search_text", "");
        } else {
            this.searchText = "";
        }
        // Success goes to SearchResultsAction and errors go to SearchErrorAction; each start under
        // this id calls SearchResultCallable for a new observable.
        restartableLatestCache(RESTARTABLE_SEARCH_ID, SearchResultCallable.create(this), SearchResultsAction.create(this), SearchErrorAction.create(this));
    }

    public void openSearchItem(SearchResult item) {
        SearchResult.SearchResultType type = item.getType();
        if (type == SearchResult.SearchResultType.VOD || type == SearchResult.SearchResultType.SERIAL) {
            // The server id is parsed as a long, so a non-numeric id throws NumberFormatException.
            openContentById(Long.parseLong(item.getServerId()));
        } else if (type == SearchResult.SearchResultType.EPG) {
            // A start date of 0 means no start time and is passed as null; result types other than
            // VOD, SERIAL and EPG are ignored.
            openChannelProgram(item.getChannelId(), Long.parseLong(item.getServerId()), item.getStartDate() == 0 ? null : new Date(item.getStartDate()));
        }
    }

    private void openContentById(long id) {
        this.router.showContent(id);
    }

    private void openChannelProgram(long channelId, long programId, Date startDate) {
        this.router.showEpgAtTime(channelId, programId, startDate, false);
    }

    public void setSearchText(String requestText) {
        // This only stores the text; the shown results change after the next reload or
        // setFilterType.
        this.searchText = requestText;
    }

    public void reload() {
        this.start(RESTARTABLE_SEARCH_ID);
    }

    @Override
    protected void onSave(Bundle outState) {
        super.onSave(outState);
        // Saved under the same key that onCreate reads back.
        outState.putString("search_text", searchText);
    }

    public int getFilterType() {
        return filterType;
    }
}
