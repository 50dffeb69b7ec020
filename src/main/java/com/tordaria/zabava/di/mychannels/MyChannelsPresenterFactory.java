/*
 * Wraps MyChannelsModule.providePresenter in a Factory for the my-channels presenter. The
 * constructor, or create, stores the module and six providers. Each get() asks every provider
 * once, in the presenter's parameter order, and passes the values to the module. It then rejects a
 * null result. Nothing is cached, so each get() yields a separate presenter together with whatever
 * the providers return at that moment.
 */
package com.tordaria.zabava.di.mychannels;

import android.content.Context;

import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.mychannels.MyChannelsMapper;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.filter.FilterHelper;
import com.tordaria.zabava.ui.mychannels.presenter.MyChannelsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Each get() asks all six providers and builds a new MyChannelsPresenter.
 */
public final class MyChannelsPresenterFactory implements Factory<MyChannelsPresenter> {
    private final MyChannelsModule module;

    private final Provider<Context> contextProvider;

    /**
     * Asked once per get(), so if it builds a new mapper per call, each presenter gets a mapper of
     * its own.
     */
    private final Provider<MyChannelsMapper> mapperProvider;

    private final Provider<ThreadSwitcher> threadSwitcherProvider;

    private final Provider<AppRouter> routerProvider;

    /**
     * The same dependency type also reaches the mapper through its own factory; whether both
     * receive one instance depends on how this provider and the mapper's are bound.
     */
    private final Provider<FavouritesRepository> favouritesRepositoryProvider;

    private final Provider<FilterHelper> filterHelperProvider;

    public MyChannelsPresenterFactory(
            MyChannelsModule module,
            Provider<Context> contextProvider,
            Provider<MyChannelsMapper> mapperProvider,
            Provider<ThreadSwitcher> threadSwitcherProvider,
            Provider<AppRouter> routerProvider,
            Provider<FavouritesRepository> favouritesRepositoryProvider,
            Provider<FilterHelper> filterHelperProvider) {
        // These checks only run with assertions enabled; otherwise a null provider is stored and
        // causes a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert mapperProvider != null;
        this.mapperProvider = mapperProvider;
        assert threadSwitcherProvider != null;
        this.threadSwitcherProvider = threadSwitcherProvider;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
        assert favouritesRepositoryProvider != null;
        this.favouritesRepositoryProvider = favouritesRepositoryProvider;
        assert filterHelperProvider != null;
        this.filterHelperProvider = filterHelperProvider;
    }

    /**
     * Builds the same object as the constructor, typed as Factory so callers see only get().
     */
    public static Factory<MyChannelsPresenter> create(
            MyChannelsModule module,
            Provider<Context> contextProvider,
            Provider<MyChannelsMapper> mapperProvider,
            Provider<ThreadSwitcher> threadSwitcherProvider,
            Provider<AppRouter> routerProvider,
            Provider<FavouritesRepository> favouritesRepositoryProvider,
            Provider<FilterHelper> filterHelperProvider) {
        return new MyChannelsPresenterFactory(module, contextProvider, mapperProvider, threadSwitcherProvider,
                routerProvider, favouritesRepositoryProvider, filterHelperProvider);
    }

    @Override
    public MyChannelsPresenter get() {
        // Values are fetched as context, mapper, thread switcher, router, favourites and filter
        // helper, matching providePresenter's parameters; if the module returns null, checkNotNull
        // throws with the message below.
        return Preconditions.checkNotNull(
                module.providePresenter(contextProvider.get(), mapperProvider.get(), threadSwitcherProvider.get(),
                        routerProvider.get(), favouritesRepositoryProvider.get(), filterHelperProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
