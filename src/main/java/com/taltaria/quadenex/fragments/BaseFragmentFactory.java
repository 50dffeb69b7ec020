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

import b.a.a_2;

/**
 * Members injector for SerieDetailsFragment. It fills the seven shared BaseFragment fields and the
 * series-screen fields from the providers passed at construction.
 */
public final class BaseFragmentFactory implements a.a_2<SerieDetailsFragment> {

    public static a.a_2<SerieDetailsFragment> create(a_2<PreferencesStore> settingsProvider, a_2<DialogHelper> networkStateProvider, a_2<PreferenceStorage> repositoryProvider, a_2<CallbackList> router2Provider,
                                                     a_2<AnalyticsTracker> downloadManagerProvider, a_2<AppRouter> menuControllerProvider, a_2<RemoteConfigManager> firebaseTrackerProvider,
                                                     a_2<QuadenexQueries> databaseProvider, a_2<QuadenexApi> apiProvider, a_2<EpgNavigator> epgNavigatorProvider, a_2<PurchaseManager> purchaseManagerProvider,
                                                     a_2<FeedbackSender> feedbackSenderProvider, a_2<MediaPositionRepository> mediaPositionRepositoryProvider, a_2<MovieRepository> movieRepositoryProvider,
                                                     a_2<ContentRepository> contentRepoProvider) {
        return new BaseFragmentFactory(settingsProvider, networkStateProvider, repositoryProvider, router2Provider, downloadManagerProvider, menuControllerProvider, firebaseTrackerProvider,
                databaseProvider, apiProvider, epgNavigatorProvider, purchaseManagerProvider, feedbackSenderProvider, mediaPositionRepositoryProvider, movieRepositoryProvider, contentRepoProvider);
    }

    /**
     * The provider parameters are numbered 1 to 16 with no 7, and are stored in that order. Each
     * must be non-null, but this is checked only when assertions are enabled.
     */
    public BaseFragmentFactory(a_2<PreferencesStore> provider, a_2<DialogHelper> provider2, a_2<PreferenceStorage> provider3, a_2<CallbackList> provider4,
                               a_2<AnalyticsTracker> provider5, a_2<AppRouter> provider6, a_2<RemoteConfigManager> provider8,
                               a_2<QuadenexQueries> provider9, a_2<QuadenexApi> provider10, a_2<EpgNavigator> provider11,
                               a_2<PurchaseManager> provider12, a_2<FeedbackSender> provider13, a_2<MediaPositionRepository> provider14, a_2<MovieRepository> provider15, a_2<ContentRepository> provider16){
        super();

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
    public void a(SerieDetailsFragment serieDetailsFragment) {
        // A null target throws before any provider is read.
        if (serieDetailsFragment == null) {
            throw new NullPointerException(
                    "Cannot inject members into a null reference");
        }

        // These first seven assignments match BaseFragmentMembersInjector and fill the
        // BaseFragment fields.
        serieDetailsFragment.appSettings = settingsProvider.b();
        serieDetailsFragment.networkState = networkStateProvider.b();

        serieDetailsFragment.contentRepository = repositoryProvider.b();

        serieDetailsFragment.router = routerProvider.b();

        serieDetailsFragment.downloadManager = downloadManagerProvider.b();

        serieDetailsFragment.menuController = menuControllerProvider.b();
        serieDetailsFragment.firebaseTracker = firebaseTrackerProvider.b();
        // Some provider field names differ from the types they hold, so go by type.
        // storageProvider supplies EpgNavigator and playbackProvider supplies PurchaseManager.
        // epgProvider supplies FeedbackSender and analyticsProvider supplies
        // MediaPositionRepository. profileProvider supplies MovieRepository and accountProvider
        // supplies ContentRepository.
        serieDetailsFragment.database = databaseProvider.b();
        serieDetailsFragment.apiService = apiProvider.b();
        serieDetailsFragment.epgNavigator = storageProvider.b();
        serieDetailsFragment.purchaseManager = playbackProvider.b();
        serieDetailsFragment.feedbackSender = epgProvider.b();
        serieDetailsFragment.mediaPositionRepository = analyticsProvider.b();
        serieDetailsFragment.movieRepository = profileProvider.b();
        serieDetailsFragment.contentRepo = accountProvider.b();

        // These three fields read again from providers already used above: QuadenexQueries,
        // EpgNavigator and MediaPositionRepository.
        serieDetailsFragment.bundleRepository = databaseProvider.b();
        serieDetailsFragment.movieNavigator = storageProvider.b();
        serieDetailsFragment.bundleInteractor = analyticsProvider.b();
    }

    /**
     * Each field holds the constructor argument of the same type. Rename them only together with
     * the assignments in the method above.
     */
    private final a_2<PreferencesStore> settingsProvider;
    private final a_2<DialogHelper> networkStateProvider;
    private final a_2<PreferenceStorage> repositoryProvider;
    private final a_2<CallbackList> routerProvider;
    private final a_2<AnalyticsTracker> downloadManagerProvider;
    private final a_2<AppRouter> menuControllerProvider;
    private final a_2<RemoteConfigManager> firebaseTrackerProvider;
    private final a_2<QuadenexQueries> databaseProvider;
    private final a_2<QuadenexApi> apiProvider;
    private final a_2<EpgNavigator> storageProvider;
    private final a_2<PurchaseManager> playbackProvider;
    private final a_2<FeedbackSender> epgProvider;
    private final a_2<MediaPositionRepository> analyticsProvider;
    private final a_2<MovieRepository> profileProvider;
    private final a_2<ContentRepository> accountProvider;
}
