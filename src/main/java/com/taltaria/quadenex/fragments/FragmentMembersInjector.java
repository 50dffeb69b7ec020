/*
 * Fills the dependency fields of an EpgFragment from seventeen Providers, as a Dagger
 * MembersInjector. The providers are handed in once, through create or the constructor, and kept
 * in final fields. Each later injectMembers call asks every provider for a value and writes it
 * straight into a field of the given fragment. Nothing carries over between injections except the
 * providers themselves. The fragment's fields must be assignable from this package for these
 * writes to compile.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.util.CallbackList;
import com.tordaria.zabava.content.EpgRepository;
import com.tordaria.zabava.ui.common.AppRouter;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class FragmentMembersInjector implements MembersInjector<EpgFragment> {
    /**
     * The fields are declared in a different order from the constructor parameters, so only the
     * constructor and create fix the argument order callers must follow.
     */
    private final Provider<PreferencesStore> preferencesStoreProvider;
    private final Provider<AppPreferences> appPreferencesProvider;
    private final Provider<QuadenexApi> apiProvider;
    private final Provider<PurchaseManager> purchaseManagerProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<FavouritesRepository> favouritesRepositoryProvider;
    /**
     * Fully qualified because the content package's EpgRepository already holds the short name.
     * The two types stay distinct, so the compiler rejects a swap between this provider and
     * epgRepositoryProvider.
     */
    private final Provider<com.tordaria.zabava.epg.EpgRepository> epgDataRepositoryProvider;
    private final Provider<FeedbackSender> feedbackSenderProvider;
    private final Provider<MediaPositionRepository> mediaPositionRepositoryProvider;
    private final Provider<QuadenexQueries> databaseProvider;
    private final Provider<PreferenceStorage> preferenceStorageProvider;
    private final Provider<RemoteConfigManager> firebaseProvider;
    private final Provider<DialogHelper> dialogHelperProvider;
    private final Provider<CallbackList> callbackListProvider;
    private final Provider<EpgRepository> epgRepositoryProvider;
    private final Provider<AppRouter> appRouterProvider;
    private final Provider<EpgNavigator> epgNavigatorProvider;

    /**
     * All seventeen Provider type arguments differ, so passing the arguments in the wrong order
     * fails to compile rather than silently swapping dependencies.
     */
    public FragmentMembersInjector(Provider<PreferencesStore> preferencesStoreProvider, Provider<DialogHelper> dialogHelperProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<CallbackList> callbackListProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<AppRouter> appRouterProvider, Provider<RemoteConfigManager> firebaseProvider, Provider<QuadenexQueries> databaseProvider, Provider<QuadenexApi> apiProvider, Provider<FavouritesRepository> favouritesRepositoryProvider, Provider<EpgNavigator> epgNavigatorProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<FeedbackSender> feedbackSenderProvider, Provider<MediaPositionRepository> mediaPositionRepositoryProvider, Provider<EpgRepository> epgRepositoryProvider, Provider<AppPreferences> appPreferencesProvider, Provider<com.tordaria.zabava.epg.EpgRepository> epgDataRepositoryProvider) {
        // Each assert runs only when Java assertions are enabled. Otherwise a null provider is
        // stored as is and surfaces as a NullPointerException at the first injectMembers call.
        assert preferencesStoreProvider != null;
        this.preferencesStoreProvider = preferencesStoreProvider;
        assert dialogHelperProvider != null;
        this.dialogHelperProvider = dialogHelperProvider;
        assert preferenceStorageProvider != null;
        this.preferenceStorageProvider = preferenceStorageProvider;
        assert callbackListProvider != null;
        this.callbackListProvider = callbackListProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert appRouterProvider != null;
        this.appRouterProvider = appRouterProvider;
        assert firebaseProvider != null;
        this.firebaseProvider = firebaseProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert favouritesRepositoryProvider != null;
        this.favouritesRepositoryProvider = favouritesRepositoryProvider;
        assert epgNavigatorProvider != null;
        this.epgNavigatorProvider = epgNavigatorProvider;
        assert purchaseManagerProvider != null;
        this.purchaseManagerProvider = purchaseManagerProvider;
        assert feedbackSenderProvider != null;
        this.feedbackSenderProvider = feedbackSenderProvider;
        assert mediaPositionRepositoryProvider != null;
        this.mediaPositionRepositoryProvider = mediaPositionRepositoryProvider;
        assert epgRepositoryProvider != null;
        this.epgRepositoryProvider = epgRepositoryProvider;
        assert appPreferencesProvider != null;
        this.appPreferencesProvider = appPreferencesProvider;
        assert epgDataRepositoryProvider != null;
        this.epgDataRepositoryProvider = epgDataRepositoryProvider;
    }

    /**
     * Static factory with the constructor's exact parameter list. It adds nothing beyond creating
     * the instance, so either entry point gives the same injector.
     */
    public static MembersInjector<EpgFragment> create(Provider<PreferencesStore> preferencesStoreProvider, Provider<DialogHelper> dialogHelperProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<CallbackList> callbackListProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<AppRouter> appRouterProvider, Provider<RemoteConfigManager> firebaseProvider, Provider<QuadenexQueries> databaseProvider, Provider<QuadenexApi> apiProvider, Provider<FavouritesRepository> favouritesRepositoryProvider, Provider<EpgNavigator> epgNavigatorProvider, Provider<PurchaseManager> purchaseManagerProvider, Provider<FeedbackSender> feedbackSenderProvider, Provider<MediaPositionRepository> mediaPositionRepositoryProvider, Provider<EpgRepository> epgRepositoryProvider, Provider<AppPreferences> appPreferencesProvider, Provider<com.tordaria.zabava.epg.EpgRepository> epgDataRepositoryProvider) {
        return new FragmentMembersInjector(preferencesStoreProvider, dialogHelperProvider, preferenceStorageProvider, callbackListProvider, analyticsTrackerProvider, appRouterProvider, firebaseProvider, databaseProvider, apiProvider, favouritesRepositoryProvider, epgNavigatorProvider, purchaseManagerProvider, feedbackSenderProvider, mediaPositionRepositoryProvider, epgRepositoryProvider, appPreferencesProvider, epgDataRepositoryProvider);
    }

    @Override
    public void injectMembers(EpgFragment instance) {
        // A null fragment is rejected before any provider is asked for a value, so no get call
        // happens for a null target.
        if (instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        else {
            // The providers are queried one at a time in this order. If a get throws, the fields
            // set above keep their new values and the remaining fields keep whatever they held
            // before.
            instance.appSettings = preferencesStoreProvider.get();
            // From here on, field names do not follow provider names. The pairing written on each
            // line is what counts, so moving a get to another field changes which object that
            // field holds.
            instance.networkState = dialogHelperProvider.get();
            instance.contentRepository = preferenceStorageProvider.get();
            instance.router = callbackListProvider.get();
            instance.downloadManager = analyticsTrackerProvider.get();
            instance.menuController = appRouterProvider.get();
            // firebaseProvider feeds the firebaseTracker field even though the names differ.
            instance.firebaseTracker = firebaseProvider.get();
            // databaseProvider feeds channelRepository, and on the next line apiProvider feeds
            // api.
            instance.channelRepository = databaseProvider.get();
            instance.api = apiProvider.get();
            instance.favouritesRepository = favouritesRepositoryProvider.get();
            instance.navigator = epgNavigatorProvider.get();
            instance.purchaseChecker = purchaseManagerProvider.get();
            instance.feedbackSender = feedbackSenderProvider.get();
            // The two repository fields cross over: epgProvider gets the MediaPositionRepository,
            // and mediaPositionProvider, on the next line, gets the content EpgRepository.
            instance.epgProvider = mediaPositionRepositoryProvider.get();
            instance.mediaPositionProvider = epgRepositoryProvider.get();
            instance.profileManager = appPreferencesProvider.get();
            // programmeRepository takes the epg package's EpgRepository, which is a different type
            // from the one given to mediaPositionProvider above.
            instance.programmeRepository = epgDataRepositoryProvider.get();
            // Nothing is checked after the writes, so a provider that returned null leaves that
            // field null.
            return;
        }
    }
}
