package com.tordaria.zabava.ui.search.suggest.presenter;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.search.SearchTask;
import com.tordaria.zabava.R;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.search.suggest.view.SearchFragment;

/**
 * Presenter of the search screen with suggestions. The fragment runs the suggestion searches and
 * shows them; this presenter opens the full results for a submitted query and reports a query
 * for which no suggestion was found.
 */
public class SearchSuggestPresenter extends ViewBindingPresenter<SearchFragment> {
    private final AnalyticsTracker analytics;
    private final AppRouter router;

    public SearchSuggestPresenter(AnalyticsTracker analytics, AppRouter router) {
        this.analytics = analytics;
        this.router = router;
    }

    /**
     * A query that SearchTask would not search for opens nothing.
     */
    public void openResults(String query) {
        if (SearchTask.isValidQuery(query)) {
            router.showSearchResults(query.trim());
        }
    }

    public void onNothingFound(String query) {
        analytics.trackEventByResource(R.string.analytics_category_search, R.string.analytics_event_search_no_results, query);
    }
}
