/*
 * Builds VideoSubscriptionsPresenter objects for Dagger by resolving seven providers and handing
 * their values to PurchasesModule.provideVideoSubscriptionPresenter. Its dependencies and their
 * order are the same as those of TvSubscriptionPresenterFactory. Nothing is resolved at
 * construction: each get fetches the repository, ThreadSwitcher, router, Context, PurchaseManager,
 * MainActivity and DataLoader anew, and a null presenter is rejected with a NullPointerException.
 */
package com.tordaria.zabava.purchases.di;

import android.content.Context;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.packages.ContentPackagesRepository;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.purchases.videosubscription.presenter.VideoSubscriptionsPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VideoSubscriptionPresenterFactory implements Factory<VideoSubscriptionsPresenter> {
    private final PurchasesModule module;

    private final Provider<ContentPackagesRepository> interactorProvider;

    /**
     * Despite its name this provider returns the ThreadSwitcher, passed as the presenter's second
     * argument.
     */
    private final Provider<ThreadSwitcher> dataProvider;

    private final Provider<AppRouter> routerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<PurchaseManager> quadenexProvider;

    /**
     * Queried afresh on every get, so each new presenter is given the MainActivity the provider
     * returns at that time.
     */
    private final Provider<MainActivity> activityProvider;

    private final Provider<DataLoader> dataLoaderProvider;

    public VideoSubscriptionPresenterFactory(
            PurchasesModule module,
            Provider<ContentPackagesRepository> interactorProvider,
            Provider<ThreadSwitcher> dataProvider,
            Provider<AppRouter> routerProvider,
            Provider<Context> contextProvider,
            Provider<PurchaseManager> quadenexProvider,
            Provider<MainActivity> activityProvider,
            Provider<DataLoader> dataLoaderProvider) {
        // Asserts are checked only when Java assertions are enabled; with them off a null provider
        // is accepted and fails with a NullPointerException on the first get.
        assert module != null;
        this.module = module;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert quadenexProvider != null;
        this.quadenexProvider = quadenexProvider;
        assert activityProvider != null;
        this.activityProvider = activityProvider;
        assert dataLoaderProvider != null;
        this.dataLoaderProvider = dataLoaderProvider;
    }

    @Override
    public VideoSubscriptionsPresenter get() {
        // Java evaluates these arguments left to right, so the providers run in the module's
        // parameter order: repository, ThreadSwitcher, AppRouter, Context, PurchaseManager,
        // MainActivity, DataLoader. The factory stores no result, so each call yields a separate
        // presenter built by the module.
        return Preconditions.checkNotNull(
                module.provideVideoSubscriptionPresenter(
                        interactorProvider.get(),
                        dataProvider.get(),
                        routerProvider.get(),
                        contextProvider.get(),
                        quadenexProvider.get(),
                        activityProvider.get(),
                        dataLoaderProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static entry equivalent to the constructor, taking the same providers in the same order.
     */
    public static Factory<VideoSubscriptionsPresenter> create(
            PurchasesModule module,
            Provider<ContentPackagesRepository> interactorProvider,
            Provider<ThreadSwitcher> dataProvider,
            Provider<AppRouter> routerProvider,
            Provider<Context> contextProvider,
            Provider<PurchaseManager> quadenexProvider,
            Provider<MainActivity> activityProvider,
            Provider<DataLoader> dataLoaderProvider) {
        return new VideoSubscriptionPresenterFactory(
                module,
                interactorProvider,
                dataProvider,
                routerProvider,
                contextProvider,
                quadenexProvider,
                activityProvider,
                dataLoaderProvider);
    }
}
