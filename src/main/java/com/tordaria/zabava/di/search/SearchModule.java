/*
 * Holds three construction methods for the search screens. Each call returns a new object and
 * keeps no reference to it, so SearchModule itself carries no state.
 */
package com.tordaria.zabava.di.search;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.cache.ProgramLoader;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.search.result.adapter.SearchResultPresenter;
import com.tordaria.zabava.ui.search.suggest.presenter.SearchSuggestPresenter;

public class SearchModule {
    /**
     * Wraps the given QuadenexQueries in a fresh ProgramLoader; two calls give two separate
     * loaders.
     */
    ProgramLoader provideSearchCache(QuadenexQueries database) {
        return new ProgramLoader(database);
    }

    /**
     * Hands the AnalyticsTracker and AppRouter to SearchSuggestPresenter's constructor in that
     * order.
     */
    SearchSuggestPresenter provideSearchSuggestPresenter(AnalyticsTracker searchInteractor, AppRouter uiRouter) {
        return new SearchSuggestPresenter(searchInteractor, uiRouter);
    }

    /**
     * The parameter names do not follow their types, so the order of arguments to the
     * SearchResultPresenter constructor is what counts. ProgramLoader comes first and
     * ThreadSwitcher last.
     */
    SearchResultPresenter provideSearchResultPresenter(ProgramLoader searchCache, AnalyticsTracker searchInteractor,
                                                       AppRouter uiRouter, AppPreferences networkRouter,
                                                       ThreadSwitcher presenterScheduler) {
        return new SearchResultPresenter(searchCache, searchInteractor, uiRouter, networkRouter, presenterScheduler);
    }
}
