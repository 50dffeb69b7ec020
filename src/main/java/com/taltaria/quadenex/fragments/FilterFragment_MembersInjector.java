/*
 * Dagger members injector for TvFragment. create stores one provider per dependency, and
 * injectMembers asks each provider for one value and writes it into a field of the given fragment.
 * The injector's field names don't match the fragment fields they feed; the order of assignments
 * in injectMembers fixes the pairing. The injector holds no state beyond the eleven providers, so
 * one instance can inject any number of fragments.
 */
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
 * the types they hold; the assignments in injectMembers(TvFragment) give the real pairing, for example
 * contentService supplies appSettings.
 */
public final class FilterFragment_MembersInjector implements dagger.MembersInjector<TvFragment> {
    private final javax.inject.Provider<PreferencesStore> contentService;
    /**
     * Each remaining field feeds a fragment field of another name: configManager to networkState,
     * storageManager to contentRepository, analyticsManager to router, appPreferences to
     * downloadManager, resourceResolver to menuController, userManager to profileStorage,
     * navigationRouter to favouriteRepository, contentRouter to channelActionsRouter and
     * errorReporter to subjectRepository; only firebaseTracker keeps its name.
     */
    private final javax.inject.Provider<DialogHelper> configManager;
    private final javax.inject.Provider<PreferenceStorage> storageManager;
    private final javax.inject.Provider<CallbackList> analyticsManager;
    private final javax.inject.Provider<AnalyticsTracker> appPreferences;
    private final javax.inject.Provider<AppRouter> resourceResolver;
    private final javax.inject.Provider<RemoteConfigManager> firebaseTracker;
    private final javax.inject.Provider<AppPreferences> userManager;
    private final javax.inject.Provider<FavouritesRepository> navigationRouter;
    private final javax.inject.Provider<EpgNavigator> contentRouter;
    private final javax.inject.Provider<ChannelStore> errorReporter;

    public FilterFragment_MembersInjector(javax.inject.Provider<PreferencesStore> preferencesStoreProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider, javax.inject.Provider<PreferenceStorage> preferenceStorageProvider, javax.inject.Provider<CallbackList> callbackListProvider, javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider, javax.inject.Provider<AppRouter> appRouterProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider, javax.inject.Provider<AppPreferences> profileStorageProvider, javax.inject.Provider<FavouritesRepository> favouriteRepositoryProvider, javax.inject.Provider<EpgNavigator> channelActionsRouterProvider, javax.inject.Provider<ChannelStore> subjectRepositoryProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored as it is and fails later, in injectMembers, with a NullPointerException on get().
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

    /**
     * Passes the providers straight through in the same order. Every parameter has a different
     * Provider type argument, so getting the order wrong fails to compile instead of crossing
     * dependencies.
     */
    public static dagger.MembersInjector<TvFragment> create(javax.inject.Provider<PreferencesStore> preferencesStoreProvider, javax.inject.Provider<DialogHelper> dialogHelperProvider, javax.inject.Provider<PreferenceStorage> preferenceStorageProvider, javax.inject.Provider<CallbackList> callbackListProvider, javax.inject.Provider<AnalyticsTracker> analyticsTrackerProvider, javax.inject.Provider<AppRouter> appRouterProvider, javax.inject.Provider<RemoteConfigManager> remoteConfigManagerProvider, javax.inject.Provider<AppPreferences> profileStorageProvider, javax.inject.Provider<FavouritesRepository> favouriteRepositoryProvider, javax.inject.Provider<EpgNavigator> channelActionsRouterProvider, javax.inject.Provider<ChannelStore> subjectRepositoryProvider) {
        return new FilterFragment_MembersInjector(preferencesStoreProvider, dialogHelperProvider, preferenceStorageProvider, callbackListProvider, analyticsTrackerProvider, appRouterProvider, remoteConfigManagerProvider, profileStorageProvider, favouriteRepositoryProvider, channelActionsRouterProvider, subjectRepositoryProvider);
    }

    @Override
    public void injectMembers(TvFragment filterFragment) {
        // A null fragment is rejected before any provider is asked for a value.
        if (filterFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called once on each provider for every injection, in field-declaration
            // order. Whether two injections receive the same instance depends on the provider's
            // scope, which this class does not set.
            filterFragment.appSettings = this.contentService.get();
            filterFragment.networkState = this.configManager.get();
            filterFragment.contentRepository = this.storageManager.get();
            filterFragment.router = this.analyticsManager.get();
            filterFragment.downloadManager = this.appPreferences.get();
            filterFragment.menuController = this.resourceResolver.get();
            filterFragment.firebaseTracker = this.firebaseTracker.get();
            filterFragment.profileStorage = this.userManager.get();
            filterFragment.favouriteRepository = this.navigationRouter.get();
            filterFragment.channelActionsRouter = this.contentRouter.get();
            filterFragment.subjectRepository = this.errorReporter.get();
        }
    }
}
