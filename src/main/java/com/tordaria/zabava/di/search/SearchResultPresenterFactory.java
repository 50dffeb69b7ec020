/*
 * Builds a SearchResultPresenter through SearchModule.provideSearchResultPresenter. The module and
 * five providers are stored at construction, but no provider is called until get(). Every get()
 * pulls a fresh value from each provider and returns whatever the module builds from them.
 */
package com.tordaria.zabava.di.search;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.cache.ProgramLoader;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.search.result.adapter.SearchResultPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchResultPresenterFactory implements Factory<SearchResultPresenter> {
    private final SearchModule module;

    /**
     * Supplies the ProgramLoader; wired to a SearchCacheFactory, it yields a new loader on every
     * get().
     */
    private final Provider<ProgramLoader> cacheProvider;

    private final Provider<AnalyticsTracker> searchProvider;

    private final Provider<AppRouter> uiProvider;

    private final Provider<AppPreferences> networkProvider;

    private final Provider<ThreadSwitcher> presenterProvider;

    /**
     * Only stores references; constructing the factory triggers no provider calls, so wiring order
     * among providers does not matter here.
     */
    public SearchResultPresenterFactory(
            SearchModule module,
            Provider<ProgramLoader> cacheProvider,
            Provider<AnalyticsTracker> searchProvider,
            Provider<AppRouter> uiProvider,
            Provider<AppPreferences> networkProvider,
            Provider<ThreadSwitcher> presenterProvider) {
        // Each assert checks only when assertions are enabled; with them off, a null provider
        // fails at get() rather than here.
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

    /**
     * Static entry point that only forwards to the constructor, so it keeps the same argument
     * order and checks.
     */
    public static Factory<SearchResultPresenter> create(
            SearchModule module,
            Provider<ProgramLoader> cacheProvider,
            Provider<AnalyticsTracker> searchProvider,
            Provider<AppRouter> uiProvider,
            Provider<AppPreferences> networkProvider,
            Provider<ThreadSwitcher> presenterProvider) {
        return new SearchResultPresenterFactory(
                module, cacheProvider, searchProvider, uiProvider, networkProvider, presenterProvider);
    }

    /**
     * A failure or exception thrown by any provider propagates straight out of get(), and no
     * presenter is built. If the module returns null, checkNotNull throws a NullPointerException
     * with the message shown.
     */
    public SearchResultPresenter get() {
        // Providers are called left to right in argument order, so cacheProvider.get() runs first.
        // The order must line up with the parameters of provideSearchResultPresenter.
        return Preconditions.checkNotNull(
                module.provideSearchResultPresenter(
                        cacheProvider.get(),
                        searchProvider.get(),
                        uiProvider.get(),
                        networkProvider.get(),
                        presenterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
