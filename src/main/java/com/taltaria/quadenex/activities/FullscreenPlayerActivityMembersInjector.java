/*
 * Dagger members injector for FullscreenPlayerActivity. The constructor, or create with the same
 * argument order, stores eleven providers, and injectMembers takes one object from each and writes
 * it straight into a field of the activity, so those fields cannot be private. Nothing is cached
 * here: every injectMembers call asks each provider again, so whether two activities share an
 * object depends only on how each provider is scoped.
 */
package com.taltaria.quadenex.activities;

import dagger.MembersInjector;
import javax.inject.Provider;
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

public final class FullscreenPlayerActivityMembersInjector implements MembersInjector<FullscreenPlayerActivity> {
    /**
     * These fields are declared in a different order from the constructor parameters; only the
     * assignments in the constructor tie each parameter to its field.
     */
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<DataLoader> dataLoaderProvider;
    private final Provider<DialogHelper> dialogHelperProvider;
    private final Provider<EpgNavigator> epgNavigatorProvider;
    private final Provider<FeedbackSender> messageSenderProvider;
    private final Provider<MovieRepository> movieRepositoryProvider;
    private final Provider<PreferencesStore> settingsProvider;
    private final Provider<MediaPositionRepository> mediaPositionRepositoryProvider;
    private final Provider<PurchaseManager> purchaseManagerProvider;
    private final Provider<PreferenceStorage> preferenceStorageProvider;
    private final Provider<QuadenexQueries> storageProvider;

    /**
     * Each parameter has its own Provider type argument, so swapping two arguments fails to
     * compile instead of injecting the wrong object.
     */
    public FullscreenPlayerActivityMembersInjector(Provider<DataLoader> dataLoaderProvider, Provider<EpgNavigator> epgNavigatorProvider, Provider<PreferencesStore> settingsProvider, Provider<DialogHelper> dialogHelperProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<QuadenexQueries> storageProvider, Provider<MediaPositionRepository> mediaPositionRepositoryProvider, Provider<MovieRepository> movieRepositoryProvider, Provider<FeedbackSender> messageSenderProvider) {
        // Assert statements run only when the JVM has assertions enabled; otherwise a null
        // provider is stored and fails later with a NullPointerException when injectMembers calls
        // get on it.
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
    public void injectMembers(FullscreenPlayerActivity instance) {
        // Rejects a null activity with an explicit message before any provider is asked for an
        // object.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataLoader = this.dataLoaderProvider.get();
        // Each field gets whatever its provider line yields, whatever the field is called: the
        // EpgNavigator goes to sessionManager, the PreferencesStore to profileManager, the
        // DialogHelper to permissionHelper and the PurchaseManager to router.
        instance.sessionManager = this.epgNavigatorProvider.get();
        instance.profileManager = this.settingsProvider.get();
        instance.permissionHelper = this.dialogHelperProvider.get();
        instance.router = this.purchaseManagerProvider.get();
        // Likewise the PreferenceStorage lands in analyticsTracker and the AnalyticsTracker in
        // configProvider, and further down the MovieRepository lands in analyticsTracker2.
        instance.analyticsTracker = this.preferenceStorageProvider.get();
        instance.configProvider = this.analyticsProvider.get();
        instance.database = this.storageProvider.get();
        instance.mediaPositionRepository = this.mediaPositionRepositoryProvider.get();
        instance.analyticsTracker2 = this.movieRepositoryProvider.get();
        instance.messageSender = this.messageSenderProvider.get();
    }

    /**
     * Static factory that passes all eleven providers unchanged to the constructor.
     */
    public static MembersInjector<FullscreenPlayerActivity> create(Provider<DataLoader> dataLoaderProvider, Provider<EpgNavigator> epgNavigatorProvider, Provider<PreferencesStore> settingsProvider, Provider<DialogHelper> dialogHelperProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<QuadenexQueries> storageProvider, Provider<MediaPositionRepository> mediaPositionRepositoryProvider, Provider<MovieRepository> movieRepositoryProvider, Provider<FeedbackSender> messageSenderProvider) {
        return new FullscreenPlayerActivityMembersInjector(dataLoaderProvider, epgNavigatorProvider, settingsProvider, dialogHelperProvider, purchaseManagerProvider, preferenceStorageProvider, analyticsProvider, storageProvider, mediaPositionRepositoryProvider, movieRepositoryProvider, messageSenderProvider);
    }
}
