/*
 * Dagger MembersInjector for SerieDetailsFragment that fills both the fields inherited from
 * BaseFragment and the fragment's own dependencies. create and the constructor store fifteen
 * providers. injectMembers then calls get() on each one and writes the results directly into
 * fields, reading several providers more than once. The provider's type parameter, not its field
 * name, tells which dependency each provider holds.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.content.ContentRepository;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.util.CallbackList;

import javax.inject.Provider;

public final class BaseFragmentFactory implements dagger.MembersInjector<SerieDetailsFragment> {

    /**
     * Arguments pass straight through to the constructor in the same order. Position, not
     * parameter name, decides which field receives each provider.
     */
    public static dagger.MembersInjector<SerieDetailsFragment> create(Provider<PreferencesStore> settingsProvider, Provider<DialogHelper> networkStateProvider, Provider<PreferenceStorage> repositoryProvider, Provider<CallbackList> router2Provider,
                                                     Provider<AnalyticsTracker> downloadManagerProvider, Provider<AppRouter> menuControllerProvider, Provider<RemoteConfigManager> firebaseTrackerProvider,
                                                     Provider<QuadenexQueries> databaseProvider, Provider<QuadenexApi> apiProvider, Provider<EpgNavigator> epgNavigatorProvider, Provider<PurchaseManager> purchaseManagerProvider,
                                                     Provider<FeedbackSender> feedbackSenderProvider, Provider<MediaPositionRepository> mediaPositionRepositoryProvider, Provider<MovieRepository> movieRepositoryProvider,
                                                     Provider<ContentRepository> contentRepoProvider) {
        return new BaseFragmentFactory(settingsProvider, networkStateProvider, repositoryProvider, router2Provider, downloadManagerProvider, menuControllerProvider, firebaseTrackerProvider,
                databaseProvider, apiProvider, epgNavigatorProvider, purchaseManagerProvider, feedbackSenderProvider, mediaPositionRepositoryProvider, movieRepositoryProvider, contentRepoProvider);
    }

    public BaseFragmentFactory(Provider<PreferencesStore> provider, Provider<DialogHelper> provider2, Provider<PreferenceStorage> provider3, Provider<CallbackList> provider4,
                               Provider<AnalyticsTracker> provider5, Provider<AppRouter> provider6, Provider<RemoteConfigManager> provider8,
                               Provider<QuadenexQueries> provider9, Provider<QuadenexApi> provider10, Provider<EpgNavigator> provider11,
                               Provider<PurchaseManager> provider12, Provider<FeedbackSender> provider13, Provider<MediaPositionRepository> provider14, Provider<MovieRepository> provider15, Provider<ContentRepository> provider16){
        super();

        // These asserts run only when Java assertions are enabled. With assertions off, a null
        // provider is stored silently and surfaces as a NullPointerException at the first
        // injectMembers call.
        assert provider != null;
        this.settingsProvider = provider;
        assert provider2 != null;
        this.networkStateProvider = provider2;
        assert provider3 != null;
        this.repositoryProvider = provider3;
        assert provider4 != null;
        this.routerProvider = provider4;
        assert provider5 != null;
        this.downloadManagerProvider = provider5;
        assert provider6 != null;
        this.menuControllerProvider = provider6;
        assert provider8 != null;
        this.firebaseTrackerProvider = provider8;
        assert provider9 != null;
        this.databaseProvider = provider9;
        assert provider10 != null;
        this.apiProvider = provider10;
        assert provider11 != null;
        this.storageProvider = provider11;
        assert provider12 != null;
        this.playbackProvider = provider12;
        assert provider13 != null;
        this.epgProvider = provider13;
        assert provider14 != null;
        this.analyticsProvider = provider14;
        assert provider15 != null;
        this.profileProvider = provider15;
        assert provider16 != null;
        this.accountProvider = provider16;
    }

    @Override
    public void injectMembers(SerieDetailsFragment serieDetailsFragment) {
        // A null target throws before any provider is touched, so no dependency objects are
        // created for it.
        if (serieDetailsFragment == null) {
            throw new NullPointerException(
                    "Cannot inject members into a null reference");
        }

        // Each get() may create a new object or return a shared one, depending on how the provider
        // is scoped. Nothing here caches the results between fields or between injections.
        serieDetailsFragment.appSettings = settingsProvider.get();
        serieDetailsFragment.networkState = networkStateProvider.get();

        serieDetailsFragment.contentRepository = repositoryProvider.get();

        ((BaseFragment) serieDetailsFragment).router = routerProvider.get();

        serieDetailsFragment.downloadManager = downloadManagerProvider.get();

        serieDetailsFragment.menuController = menuControllerProvider.get();
        serieDetailsFragment.firebaseTracker = firebaseTrackerProvider.get();
        serieDetailsFragment.database = databaseProvider.get();
        serieDetailsFragment.apiService = apiProvider.get();
        // This write resolves the name router from SerieDetailsFragment's side and takes the
        // EpgNavigator value. It is separate from the earlier write through the BaseFragment cast,
        // which targets the base class's CallbackList field.
        serieDetailsFragment.router = storageProvider.get();
        serieDetailsFragment.purchaseManager = playbackProvider.get();
        serieDetailsFragment.reportSender = epgProvider.get();
        serieDetailsFragment.mediaPositionsRepository = analyticsProvider.get();
        serieDetailsFragment.movieRepository = profileProvider.get();
        // genres receives the value from the ContentRepository provider.
        serieDetailsFragment.genres = accountProvider.get();

        // These three fields read again from providers already used above: QuadenexQueries,
        // EpgNavigator and MediaPositionRepository.
        serieDetailsFragment.bundleRepository = databaseProvider.get();
        serieDetailsFragment.movieNavigator = storageProvider.get();
        serieDetailsFragment.bundleInteractor = analyticsProvider.get();
    }

    private final Provider<PreferencesStore> settingsProvider;
    private final Provider<DialogHelper> networkStateProvider;
    private final Provider<PreferenceStorage> repositoryProvider;
    private final Provider<CallbackList> routerProvider;
    private final Provider<AnalyticsTracker> downloadManagerProvider;
    private final Provider<AppRouter> menuControllerProvider;
    private final Provider<RemoteConfigManager> firebaseTrackerProvider;
    private final Provider<QuadenexQueries> databaseProvider;
    private final Provider<QuadenexApi> apiProvider;
    /**
     * Supplies EpgNavigator, read twice per injection: once for router and once for
     * movieNavigator.
     */
    private final Provider<EpgNavigator> storageProvider;
    /**
     * Supplies PurchaseManager for the purchaseManager field.
     */
    private final Provider<PurchaseManager> playbackProvider;
    /**
     * Supplies FeedbackSender for the reportSender field.
     */
    private final Provider<FeedbackSender> epgProvider;
    /**
     * Supplies MediaPositionRepository for both mediaPositionsRepository and bundleInteractor.
     */
    private final Provider<MediaPositionRepository> analyticsProvider;
    /**
     * Supplies MovieRepository for the movieRepository field.
     */
    private final Provider<MovieRepository> profileProvider;
    /**
     * Supplies ContentRepository for the genres field.
     */
    private final Provider<ContentRepository> accountProvider;
}
