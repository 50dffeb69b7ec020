package com.taltaria.quadenex.activities;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;

public final class FullscreenPlayerActivityMembersInjector implements a.a_2<FullscreenPlayerActivity> {
    private final b.a.a_2<AnalyticsTracker> analyticsProvider;
    private final b.a.a_2<DataLoader> dataLoaderProvider;
    private final b.a.a_2<DialogHelper> dialogHelperProvider;
    private final b.a.a_2<EpgNavigator> epgNavigatorProvider;
    private final b.a.a_2<FeedbackSender> messageSenderProvider;
    private final b.a.a_2<MovieRepository> movieRepositoryProvider;
    private final b.a.a_2<PreferencesStore> settingsProvider;
    private final b.a.a_2<MediaPositionRepository> mediaPositionRepositoryProvider;
    private final b.a.a_2<PurchaseManager> purchaseManagerProvider;
    private final b.a.a_2<PreferenceStorage> preferenceStorageProvider;
    private final b.a.a_2<QuadenexQueries> storageProvider;

    public FullscreenPlayerActivityMembersInjector(b.a.a_2<DataLoader> dataLoaderProvider, b.a.a_2<EpgNavigator> epgNavigatorProvider, b.a.a_2<PreferencesStore> settingsProvider, b.a.a_2<DialogHelper> dialogHelperProvider, b.a.a_2<PurchaseManager> purchaseManagerProvider, b.a.a_2<PreferenceStorage> preferenceStorageProvider, b.a.a_2<AnalyticsTracker> analyticsProvider, b.a.a_2<QuadenexQueries> storageProvider, b.a.a_2<MediaPositionRepository> mediaPositionRepositoryProvider, b.a.a_2<MovieRepository> movieRepositoryProvider, b.a.a_2<FeedbackSender> messageSenderProvider) {
        assert dataLoaderProvider != null;
        this.dataLoaderProvider = dataLoaderProvider;
        assert epgNavigatorProvider != null;
        this.epgNavigatorProvider = epgNavigatorProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert dialogHelperProvider != null;
        this.dialogHelperProvider = dialogHelperProvider;
        assert purchaseManagerProvider != null;
        this.purchaseManagerProvider = purchaseManagerProvider;
        assert preferenceStorageProvider != null;
        this.preferenceStorageProvider = preferenceStorageProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert storageProvider != null;
        this.storageProvider = storageProvider;
        assert mediaPositionRepositoryProvider != null;
        this.mediaPositionRepositoryProvider = mediaPositionRepositoryProvider;
        assert movieRepositoryProvider != null;
        this.movieRepositoryProvider = movieRepositoryProvider;
        assert messageSenderProvider != null;
        this.messageSenderProvider = messageSenderProvider;
    }

    @Override
    public void a(FullscreenPlayerActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataLoader = this.dataLoaderProvider.b();
        instance.sessionManager = this.epgNavigatorProvider.b();
        instance.profileManager = this.settingsProvider.b();
        instance.permissionHelper = this.dialogHelperProvider.b();
        instance.router = this.purchaseManagerProvider.b();
        instance.analyticsTracker = this.preferenceStorageProvider.b();
        instance.configProvider = this.analyticsProvider.b();
        instance.database = this.storageProvider.b();
        instance.mediaPositionRepository = this.mediaPositionRepositoryProvider.b();
        instance.analyticsTracker2 = this.movieRepositoryProvider.b();
        instance.messageSender = this.messageSenderProvider.b();
    }

    public static a.a_2<FullscreenPlayerActivity> create(b.a.a_2<DataLoader> dataLoaderProvider, b.a.a_2<EpgNavigator> epgNavigatorProvider, b.a.a_2<PreferencesStore> settingsProvider, b.a.a_2<DialogHelper> dialogHelperProvider, b.a.a_2<PurchaseManager> purchaseManagerProvider, b.a.a_2<PreferenceStorage> preferenceStorageProvider, b.a.a_2<AnalyticsTracker> analyticsProvider, b.a.a_2<QuadenexQueries> storageProvider, b.a.a_2<MediaPositionRepository> mediaPositionRepositoryProvider, b.a.a_2<MovieRepository> movieRepositoryProvider, b.a.a_2<FeedbackSender> messageSenderProvider) {
        return new FullscreenPlayerActivityMembersInjector(dataLoaderProvider, epgNavigatorProvider, settingsProvider, dialogHelperProvider, purchaseManagerProvider, preferenceStorageProvider, analyticsProvider, storageProvider, mediaPositionRepositoryProvider, movieRepositoryProvider, messageSenderProvider);
    }
}
