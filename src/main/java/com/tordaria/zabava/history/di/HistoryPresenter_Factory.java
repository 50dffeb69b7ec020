/*
 * Supplies HistoryPresenter instances by resolving six providers and passing their values to
 * HistoryModule.provideHistoryPresenter. The repository arrives through its own provider, so the
 * presenter gets whatever instance interactorProvider returns at the time of each get(). Nothing
 * is cached here, and every call produces a new presenter.
 */
package com.tordaria.zabava.history.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.domain.history.HistoryRepository;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.history.presenter.HistoryPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

public final class HistoryPresenter_Factory implements Factory<HistoryPresenter> {
    private final HistoryModule module;
    private final Provider<Context> contextProvider;
    private final Provider<DataLoader> loaderProvider;
    private final Provider<HistoryRepository> interactorProvider;
    private final Provider<ThreadSwitcher> apiServiceProvider;
    private final Provider<AppPreferences> syncManagerProvider;
    private final Provider<AppRouter> resourceProvider;

    public HistoryPresenter_Factory(HistoryModule module,
                                    Provider<Context> contextProvider, Provider<DataLoader> loaderProvider, Provider<HistoryRepository> interactorProvider,
                                    Provider<ThreadSwitcher> apiServiceProvider, Provider<AppPreferences> syncManagerProvider, Provider<AppRouter> resourceProvider) {
        // These null checks act only when assertions are enabled at runtime. With them off, a null
        // provider is stored and fails at get() with a NullPointerException.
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

    public HistoryPresenter get() {
        // Providers are read in the order context, loader, repository, thread switcher,
        // preferences, router, which is the same order as provideHistoryPresenter's parameters. A
        // null presenter triggers checkNotNull's NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideHistoryPresenter(contextProvider.get(), loaderProvider.get(), interactorProvider.get(), apiServiceProvider.get(), syncManagerProvider.get(), resourceProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to the constructor, but returns the instance as a Factory so callers see only
     * get().
     */
    public static Factory<HistoryPresenter> create(HistoryModule module,
                                               Provider<Context> contextProvider, Provider<DataLoader> loaderProvider, Provider<HistoryRepository> interactorProvider,
                                               Provider<ThreadSwitcher> apiServiceProvider, Provider<AppPreferences> syncManagerProvider, Provider<AppRouter> resourceProvider) {
        return new HistoryPresenter_Factory(module, contextProvider, loaderProvider, interactorProvider, apiServiceProvider, syncManagerProvider, resourceProvider);
    }
}
