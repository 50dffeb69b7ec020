/*
 * Builds PurchasedVideosPresenter objects for Dagger from five providers that are resolved only
 * inside get and forwarded to PurchasesModule.provideVideoPresenter. Unlike the two subscription
 * presenter factories it takes no PurchaseManager or MainActivity, and a null presenter fails
 * checkNotNull.
 */
package com.tordaria.zabava.purchases.di;

import android.content.Context;

import com.taltaria.quadenex.sync.DataLoader;
import com.tordaria.zabava.packages.ContentPackagesRepository;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.purchases.video.download.PurchasedVideosPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VideoPresenterFactory implements Factory<PurchasedVideosPresenter> {
    private final PurchasesModule module;

    private final Provider<ContentPackagesRepository> interactorProvider;

    /**
     * The router provider comes before the ThreadSwitcher provider in the constructor, in create
     * and in get, mirroring the parameter order of provideVideoPresenter.
     */
    private final Provider<AppRouter> routerProvider;

    private final Provider<ThreadSwitcher> dataProvider;

    private final Provider<Context> contextProvider;

    private final Provider<DataLoader> dataLoaderProvider;

    public VideoPresenterFactory(
            PurchasesModule module,
            Provider<ContentPackagesRepository> interactorProvider,
            Provider<AppRouter> routerProvider,
            Provider<ThreadSwitcher> dataProvider,
            Provider<Context> contextProvider,
            Provider<DataLoader> dataLoaderProvider) {
        // These asserts only run with Java assertions enabled; otherwise a null provider is stored
        // and throws a NullPointerException when get uses it.
        assert module != null;
        this.module = module;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert dataLoaderProvider != null;
        this.dataLoaderProvider = dataLoaderProvider;
    }

    @Override
    public PurchasedVideosPresenter get() {
        // Each call resolves all five providers once, in argument order, and returns the module's
        // new presenter without keeping it; a null result throws a NullPointerException with the
        // message given.
        return Preconditions.checkNotNull(
                module.provideVideoPresenter(
                        interactorProvider.get(),
                        routerProvider.get(),
                        dataProvider.get(),
                        contextProvider.get(),
                        dataLoaderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry equivalent to the constructor, with identical parameter order.
     */
    public static Factory<PurchasedVideosPresenter> create(
            PurchasesModule module,
            Provider<ContentPackagesRepository> interactorProvider,
            Provider<AppRouter> routerProvider,
            Provider<ThreadSwitcher> dataProvider,
            Provider<Context> contextProvider,
            Provider<DataLoader> dataLoaderProvider) {
        return new VideoPresenterFactory(
                module, interactorProvider, routerProvider, dataProvider, contextProvider, dataLoaderProvider);
    }
}
