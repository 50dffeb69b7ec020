/*
 * Holds the construction recipes for the purchases screens: two Context-based builders, a
 * ContentPackagesRepository that combines them with three data sources, and three presenters that
 * each take that repository plus threading, routing, Context and loading helpers. Each method
 * calls a constructor directly, so every call yields a new object; the Factory classes in this
 * package call these methods and supply every argument.
 */
package com.tordaria.zabava.purchases.di;

import android.content.Context;

import com.taltaria.quadenex.activities.MainActivity;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.content.ProgramDataSource;
import com.tordaria.zabava.packages.ChannelPackageBuilder;
import com.tordaria.zabava.packages.ContentPackagesRepository;
import com.tordaria.zabava.packages.VodAbonementBuilder;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.purchases.tvsubscription.presenter.TvSubscriptionPresenter;
import com.tordaria.zabava.ui.purchases.video.download.PurchasedVideosPresenter;
import com.tordaria.zabava.ui.purchases.videosubscription.presenter.VideoSubscriptionsPresenter;

public class PurchasesModule {

    /**
     * Passes its arguments unchanged, in the same order, to the ContentPackagesRepository
     * constructor; InteractorFactory.get relies on this parameter order.
     */
    ContentPackagesRepository provideInteractor(
            MovieRepository profileRepository,
            ProgramDataSource programDataSource,
            ChannelStore purchasesHolder,
            ChannelPackageBuilder removeVodContext,
            VodAbonementBuilder contextHelper) {
        return new ContentPackagesRepository(profileRepository, programDataSource, purchasesHolder, removeVodContext, contextHelper);
    }

    ChannelPackageBuilder provideContextManager(Context context) {
        return new ChannelPackageBuilder(context);
    }

    /**
     * Has the exact parameter list and argument order of provideVideoSubscriptionPresenter, so
     * TvSubscriptionPresenterFactory and VideoSubscriptionPresenterFactory are wired the same way.
     */
    TvSubscriptionPresenter provideTvSubscriptionPresenter(
            ContentPackagesRepository interactor,
            ThreadSwitcher data,
            AppRouter dashboard,
            Context context,
            PurchaseManager quadenex,
            MainActivity mainActivity,
            DataLoader dataLoader) {
        return new TvSubscriptionPresenter(interactor, data, dashboard, context, quadenex, mainActivity, dataLoader);
    }

    /**
     * Takes AppRouter before ThreadSwitcher, the reverse of the two subscription presenters;
     * VideoPresenterFactory follows this order, and since the types differ a swapped call would
     * not compile.
     */
    PurchasedVideosPresenter provideVideoPresenter(
            ContentPackagesRepository interactor,
            AppRouter appRouter,
            ThreadSwitcher data,
            Context context,
            DataLoader dataLoader) {
        return new PurchasedVideosPresenter(interactor, appRouter, data, context, dataLoader);
    }

    VodAbonementBuilder provideContextHelper(Context context) {
        return new VodAbonementBuilder(context);
    }

    VideoSubscriptionsPresenter provideVideoSubscriptionPresenter(
            ContentPackagesRepository interactor,
            ThreadSwitcher data,
            AppRouter dashboard,
            Context context,
            PurchaseManager quadenex,
            MainActivity mainActivity,
            DataLoader dataLoader) {
        return new VideoSubscriptionsPresenter(interactor, data, dashboard, context, quadenex, mainActivity, dataLoader);
    }

}
