package com.tordaria.zabava.di.search;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.cache.ProgramLoader;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.search.result.adapter.SearchResultPresenter;

import a.a.b_2;
import a.a.c_2;
import b.a.a_2;

/**
 * Each get() asks all five providers and builds a new SearchResultPresenter. None of the
 * dependencies is cached here.
 */
public final class SearchResultPresenterFactory implements b_2 {
    private final SearchModule module;

    private final a_2<ProgramLoader> cacheProvider;

    private final a_2<AnalyticsTracker> searchProvider;

    private final a_2<AppRouter> uiProvider;

    private final a_2<AppPreferences> networkProvider;

    private final a_2<ThreadSwitcher> presenterProvider;

    public SearchResultPresenterFactory(
            SearchModule module,
            a_2<ProgramLoader> cacheProvider,
            a_2<AnalyticsTracker> searchProvider,
            a_2<AppRouter> uiProvider,
            a_2<AppPreferences> networkProvider,
            a_2<ThreadSwitcher> presenterProvider) {
        // Asserts only run with assertions enabled, so otherwise a null provider passes here and
        // fails later inside get().
        assert module != null;
        this.module = module;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert searchProvider != null;
        this.searchProvider = searchProvider;
        assert uiProvider != null;
        this.uiProvider = uiProvider;
        assert networkProvider != null;
        this.networkProvider = networkProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static b_2<SearchResultPresenter> create(
            SearchModule module,
            a_2<ProgramLoader> cacheProvider,
            a_2<AnalyticsTracker> searchProvider,
            a_2<AppRouter> uiProvider,
            a_2<AppPreferences> networkProvider,
            a_2<ThreadSwitcher> presenterProvider) {
        return new SearchResultPresenterFactory(
                module, cacheProvider, searchProvider, uiProvider, networkProvider, presenterProvider);
    }

    public SearchResultPresenter get() {
        // Providers are called left to right in argument order, so cacheProvider.b() runs first.
        // The order must line up with the parameters of provideSearchResultPresenter.
        return c_2.a(
                module.provideSearchResultPresenter(
                        cacheProvider.b(),
                        searchProvider.b(),
                        uiProvider.b(),
                        networkProvider.b(),
                        presenterProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object b() {
        return get();
    }
}
