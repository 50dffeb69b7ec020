/*
 * Builds TvSubscriptionPresenter objects for Dagger by resolving seven providers and passing their
 * values to PurchasesModule.provideTvSubscriptionPresenter. The providers are stored at
 * construction and only resolved inside get, so each presenter request pulls the repository,
 * Context, MainActivity and the other dependencies as they are at that moment. A null presenter
 * from the module is rejected with a NullPointerException.
 */
package com.tordaria.zabava.purchases.di;

import android.content.Context;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.packages.ContentPackagesRepository;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.purchases.tvsubscription.presenter.TvSubscriptionPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TvSubscriptionPresenterFactory implements Factory<TvSubscriptionPresenter> {
    private final PurchasesModule module;

    private final Provider<ContentPackagesRepository> interactorProvider;

    /**
     * This provider yields the ThreadSwitcher, which is the presenter's second constructor
     * argument.
     */
    private final Provider<ThreadSwitcher> dataProvider;

    private final Provider<AppRouter> routerProvider;

    private final Provider<Context> contextProvider;

    private final Provider<PurchaseManager> quadenexProvider;

    /**
     * Resolved on every get, so a presenter built after the activity changes receives whichever
     * MainActivity the provider returns at that time.
     */
    private final Provider<MainActivity> activityProvider;

    private final Provider<DataLoader> dataLoaderProvider;

    /**
     * Asserts are only checked when Java assertions are enabled; with them off a null provider is
     * stored and only surfaces as a NullPointerException on the first get.
     */
    public TvSubscriptionPresenterFactory(
            PurchasesModule module,
            Provider<ContentPackagesRepository> interactorProvider,
            Provider<ThreadSwitcher> dataProvider,
            Provider<AppRouter> routerProvider,
            Provider<Context> contextProvider,
            Provider<PurchaseManager> quadenexProvider,
            Provider<MainActivity> activityProvider,
            Provider<DataLoader> dataLoaderProvider) {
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
    public TvSubscriptionPresenter get() {
        // Arguments are evaluated left to right, matching the module method's order: repository,
        // ThreadSwitcher, AppRouter, Context, PurchaseManager, MainActivity, DataLoader. Each
        // provider is queried once per call and nothing is cached here, so two calls return two
        // new presenters from two module calls.
        return Preconditions.checkNotNull(
                module.provideTvSubscriptionPresenter(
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
     * Static entry equivalent to the constructor, taking the providers in the same order.
     */
    public static Factory<TvSubscriptionPresenter> create(
            PurchasesModule module,
            Provider<ContentPackagesRepository> interactorProvider,
            Provider<ThreadSwitcher> dataProvider,
            Provider<AppRouter> routerProvider,
            Provider<Context> contextProvider,
            Provider<PurchaseManager> quadenexProvider,
            Provider<MainActivity> activityProvider,
            Provider<DataLoader> dataLoaderProvider) {
        return new TvSubscriptionPresenterFactory(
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
