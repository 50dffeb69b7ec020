package com.tordaria.zabava.history.di;

import a.a.b_2;
import a.a.c_2;
import b.a.a_2;

import android.content.Context;

import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.domain.history.HistoryRepository;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.history.presenter.HistoryPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

/**
 * Holds the module and six providers. No presenter is kept between get() calls.
 */
public final class HistoryPresenter_Factory implements b_2 {
    private final HistoryModule module;
    private final a_2<Context> contextProvider;
    private final a_2<DataLoader> loaderProvider;
    private final a_2<HistoryRepository> interactorProvider;
    private final a_2<ThreadSwitcher> apiServiceProvider;
    private final a_2<AppPreferences> syncManagerProvider;
    private final a_2<AppRouter> resourceProvider;

    public HistoryPresenter_Factory(HistoryModule module,
                                    a_2<Context> contextProvider, a_2<DataLoader> loaderProvider, a_2<HistoryRepository> interactorProvider,
                                    a_2<ThreadSwitcher> apiServiceProvider, a_2<AppPreferences> syncManagerProvider, a_2<AppRouter> resourceProvider) {
        // Assertions run only when enabled. With them off, a null provider is kept and surfaces as
        // a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert loaderProvider != null;
        this.loaderProvider = loaderProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
        assert syncManagerProvider != null;
        this.syncManagerProvider = syncManagerProvider;
        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;
    }

    /**
     * Every provider is read afresh on each call. The six types differ, so a reordered argument
     * list would not compile.
     */
    public HistoryPresenter get() {
        return c_2.a(
                module.provideHistoryPresenter(contextProvider.b(), loaderProvider.b(), interactorProvider.b(), apiServiceProvider.b(), syncManagerProvider.b(), resourceProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Returns get() under the Object signature it overrides.
     */
    @Override
    public Object b() {
        return get();
    }

    /**
     * Static form of the constructor, taking identical arguments.
     */
    public static b_2<HistoryPresenter> create(HistoryModule module,
                                               a_2<Context> contextProvider, a_2<DataLoader> loaderProvider, a_2<HistoryRepository> interactorProvider,
                                               a_2<ThreadSwitcher> apiServiceProvider, a_2<AppPreferences> syncManagerProvider, a_2<AppRouter> resourceProvider) {
        return new HistoryPresenter_Factory(module, contextProvider, loaderProvider, interactorProvider, apiServiceProvider, syncManagerProvider, resourceProvider);
    }
}
