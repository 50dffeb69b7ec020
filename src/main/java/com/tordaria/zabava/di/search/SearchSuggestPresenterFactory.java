package com.tordaria.zabava.di.search;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.search.suggest.presenter.SearchSuggestPresenter;

import a.a.b_2;
import a.a.c_2;
import b.a.a_2;

/**
 * Builds a new SearchSuggestPresenter from the module each time get() is called, so no instance is
 * reused.
 */
public final class SearchSuggestPresenterFactory implements b_2 {
    private final SearchModule module;

    private final a_2<AnalyticsTracker> searchProvider;

    private final a_2<AppRouter> uiProvider;

    public SearchSuggestPresenterFactory(SearchModule module, a_2<AnalyticsTracker> searchProvider, a_2<AppRouter> uiProvider) {
        // These checks run only when assertions are enabled. Otherwise a null is stored and shows
        // up on the first get().
        assert module != null;
        this.module = module;
        assert searchProvider != null;
        this.searchProvider = searchProvider;
        assert uiProvider != null;
        this.uiProvider = uiProvider;
    }

    public static b_2<SearchSuggestPresenter> create(SearchModule module, a_2<AnalyticsTracker> searchProvider, a_2<AppRouter> uiProvider) {
        return new SearchSuggestPresenterFactory(module, searchProvider, uiProvider);
    }

    public SearchSuggestPresenter get() {
        return c_2.a(
                module.provideSearchSuggestPresenter(searchProvider.b(), uiProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return get();
    }
}
