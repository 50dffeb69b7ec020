/*
 * Builds a SearchSuggestPresenter from an AnalyticsTracker and an AppRouter through
 * SearchModule.provideSearchSuggestPresenter. Both providers are stored at construction and called
 * afresh on each get(). The factory caches nothing between calls.
 */
package com.tordaria.zabava.di.search;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.search.suggest.presenter.SearchSuggestPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchSuggestPresenterFactory implements Factory<SearchSuggestPresenter> {
    private final SearchModule module;

    private final Provider<AnalyticsTracker> searchProvider;

    private final Provider<AppRouter> uiProvider;

    /**
     * The null checks run only with assertions enabled.
     */
    public SearchSuggestPresenterFactory(SearchModule module, Provider<AnalyticsTracker> searchProvider, Provider<AppRouter> uiProvider) {
        assert module != null;
        this.module = module;
        assert searchProvider != null;
        this.searchProvider = searchProvider;
        assert uiProvider != null;
        this.uiProvider = uiProvider;
    }

    public static Factory<SearchSuggestPresenter> create(SearchModule module, Provider<AnalyticsTracker> searchProvider, Provider<AppRouter> uiProvider) {
        return new SearchSuggestPresenterFactory(module, searchProvider, uiProvider);
    }

    /**
     * searchProvider is called before uiProvider, matching the argument order. A null result from
     * the module leads checkNotNull to throw a NullPointerException.
     */
    public SearchSuggestPresenter get() {
        return Preconditions.checkNotNull(
                module.provideSearchSuggestPresenter(searchProvider.get(), uiProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
