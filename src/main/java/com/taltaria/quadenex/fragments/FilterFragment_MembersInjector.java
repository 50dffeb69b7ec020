package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.util.CallbackList;

/**
 * Fills a TvFragment's injected fields from eleven providers. The field names here do not match
 * the types they hold; the assignments in a(TvFragment) give the real pairing, for example
 * contentService supplies preferencesStore.
 */
public final class FilterFragment_MembersInjector implements a.a_2<TvFragment> {
    private final b.a.a_2<PreferencesStore> contentService;
    private final b.a.a_2<DialogHelper> configManager;
    private final b.a.a_2<PreferenceStorage> storageManager;
    private final b.a.a_2<CallbackList> analyticsManager;
    private final b.a.a_2<AnalyticsTracker> appPreferences;
    private final b.a.a_2<AppRouter> resourceResolver;
    private final b.a.a_2<RemoteConfigManager> firebaseTracker;
    private final b.a.a_2<AppPreferences> userManager;
    private final b.a.a_2<FavouritesRepository> navigationRouter;
    private final b.a.a_2<EpgNavigator> contentRouter;
    private final b.a.a_2<ChannelStore> errorReporter;

    /**
     * Parameter order must match create and the field pairing below. The assert checks run only
     * when assertions are enabled, so a null provider can otherwise get past this point and then
     * throw a NullPointerException at injection time.
     */
    public FilterFragment_MembersInjector(b.a.a_2<PreferencesStore> preferencesStoreProvider, b.a.a_2<DialogHelper> dialogHelperProvider, b.a.a_2<PreferenceStorage> preferenceStorageProvider, b.a.a_2<CallbackList> callbackListProvider, b.a.a_2<AnalyticsTracker> analyticsTrackerProvider, b.a.a_2<AppRouter> appRouterProvider, b.a.a_2<RemoteConfigManager> remoteConfigManagerProvider, b.a.a_2<AppPreferences> profileStorageProvider, b.a.a_2<FavouritesRepository> favouriteRepositoryProvider, b.a.a_2<EpgNavigator> channelActionsRouterProvider, b.a.a_2<ChannelStore> subjectRepositoryProvider) {
        assert preferencesStoreProvider != null;
        this.contentService = preferencesStoreProvider;
        assert dialogHelperProvider != null;
        this.configManager = dialogHelperProvider;
        assert preferenceStorageProvider != null;
        this.storageManager = preferenceStorageProvider;
        assert callbackListProvider != null;
        this.analyticsManager = callbackListProvider;
        assert analyticsTrackerProvider != null;
        this.appPreferences = analyticsTrackerProvider;
        assert appRouterProvider != null;
        this.resourceResolver = appRouterProvider;
        assert remoteConfigManagerProvider != null;
        this.firebaseTracker = remoteConfigManagerProvider;
        assert profileStorageProvider != null;
        this.userManager = profileStorageProvider;
        assert favouriteRepositoryProvider != null;
        this.navigationRouter = favouriteRepositoryProvider;
        assert channelActionsRouterProvider != null;
        this.contentRouter = channelActionsRouterProvider;
        assert subjectRepositoryProvider != null;
        this.errorReporter = subjectRepositoryProvider;
    }

    public static a.a_2<TvFragment> create(b.a.a_2<PreferencesStore> preferencesStoreProvider, b.a.a_2<DialogHelper> dialogHelperProvider, b.a.a_2<PreferenceStorage> preferenceStorageProvider, b.a.a_2<CallbackList> callbackListProvider, b.a.a_2<AnalyticsTracker> analyticsTrackerProvider, b.a.a_2<AppRouter> appRouterProvider, b.a.a_2<RemoteConfigManager> remoteConfigManagerProvider, b.a.a_2<AppPreferences> profileStorageProvider, b.a.a_2<FavouritesRepository> favouriteRepositoryProvider, b.a.a_2<EpgNavigator> channelActionsRouterProvider, b.a.a_2<ChannelStore> subjectRepositoryProvider) {
        return new FilterFragment_MembersInjector(preferencesStoreProvider, dialogHelperProvider, preferenceStorageProvider, callbackListProvider, analyticsTrackerProvider, appRouterProvider, remoteConfigManagerProvider, profileStorageProvider, favouriteRepositoryProvider, channelActionsRouterProvider, subjectRepositoryProvider);
    }

    @Override
    public void a(TvFragment filterFragment) {
        // A null target is rejected before any field is written, so a fragment is never left
        // partly filled.
        if (filterFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Every call asks each provider again; this class caches nothing.
            filterFragment.preferencesStore = this.contentService.b();
            filterFragment.dialogHelper = this.configManager.b();
            filterFragment.preferenceStorage = this.storageManager.b();
            filterFragment.callbackList = this.analyticsManager.b();
            filterFragment.analyticsTracker = this.appPreferences.b();
            filterFragment.appRouter = this.resourceResolver.b();
            filterFragment.remoteConfigManager = this.firebaseTracker.b();
            filterFragment.profileStorage = this.userManager.b();
            filterFragment.favouriteRepository = this.navigationRouter.b();
            filterFragment.channelActionsRouter = this.contentRouter.b();
            filterFragment.subjectRepository = this.errorReporter.b();
        }
    }
}
