/*
 * Dagger members injector that fills twelve package-visible fields of a MainActivity instance from
 * twelve providers. The static create factory and the constructor only store the providers.
 * Nothing is resolved until injectMembers runs, which calls get() once on each provider and
 * assigns each result to one field. Several provider names differ from the field they feed, so the
 * pairing inside injectMembers, not the names, decides which value lands where.
 */
package com.taltaria.quadenex.activities;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.f.a.AuthManager;
import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.util.CallbackList;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseNavigationActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<DataLoader> dataLoaderProvider;

    /**
     * Feeds MainActivity.sessionManager.
     */
    private final Provider<EpgNavigator> userStoreProvider;

    /**
     * Feeds profileManager.
     */
    private final Provider<PreferencesStore> channelStoreProvider;

    /**
     * Feeds permissionHelper.
     */
    private final Provider<DialogHelper> epgStoreProvider;

    /**
     * Feeds router.
     */
    private final Provider<PurchaseManager> profileStoreProvider;

    /**
     * Feeds the analyticsTracker field, while analyticsTrackerProvider below feeds configProvider.
     */
    private final Provider<PreferenceStorage> configRepositoryProvider;

    /**
     * Feeds configProvider, the field on which MainActivity.onCreate and onDestroy call
     * trackEventByResource.
     */
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<QuadenexQueries> databaseProvider;

    private final Provider<AuthManager> authManagerProvider;

    /**
     * Feeds sessionTracker.
     */
    private final Provider<CallbackList> sessionTrackerProvider;

    private final Provider<AppRouter> navigatorProvider;

    /**
     * Feeds appComponentHolder.
     */
    private final Provider<FavouritesRepository> appComponentHolderProvider;

    /**
     * The asserts check only when the JVM runs with assertions enabled. Otherwise a null provider
     * is stored and only fails later, with a NullPointerException at get() inside injectMembers.
     */
    public BaseNavigationActivity_MembersInjector(Provider<DataLoader> dataLoaderProvider, Provider<EpgNavigator> userStoreProvider, Provider<PreferencesStore> channelStoreProvider, Provider<DialogHelper> epgStoreProvider, Provider<PurchaseManager> profileStoreProvider, Provider<PreferenceStorage> configRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<QuadenexQueries> databaseProvider, Provider<AuthManager> authManagerProvider, Provider<CallbackList> sessionTrackerProvider, Provider<AppRouter> navigatorProvider, Provider<FavouritesRepository> appComponentHolderProvider) {
        assert dataLoaderProvider != null;
        this.dataLoaderProvider = dataLoaderProvider;
        assert userStoreProvider != null;
        this.userStoreProvider = userStoreProvider;
        assert channelStoreProvider != null;
        this.channelStoreProvider = channelStoreProvider;
        assert epgStoreProvider != null;
        this.epgStoreProvider = epgStoreProvider;
        assert profileStoreProvider != null;
        this.profileStoreProvider = profileStoreProvider;
        assert configRepositoryProvider != null;
        this.configRepositoryProvider = configRepositoryProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert authManagerProvider != null;
        this.authManagerProvider = authManagerProvider;
        assert sessionTrackerProvider != null;
        this.sessionTrackerProvider = sessionTrackerProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert appComponentHolderProvider != null;
        this.appComponentHolderProvider = appComponentHolderProvider;
    }

    /**
     * Static factory that forwards its arguments unchanged, and in the same order, to the
     * constructor.
     */
    public static MembersInjector<MainActivity> create(Provider<DataLoader> dataLoaderProvider, Provider<EpgNavigator> userStoreProvider, Provider<PreferencesStore> channelStoreProvider, Provider<DialogHelper> epgStoreProvider, Provider<PurchaseManager> profileStoreProvider, Provider<PreferenceStorage> configRepositoryProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<QuadenexQueries> databaseProvider, Provider<AuthManager> authManagerProvider, Provider<CallbackList> sessionTrackerProvider, Provider<AppRouter> navigatorProvider, Provider<FavouritesRepository> appComponentHolderProvider) {
        return new BaseNavigationActivity_MembersInjector(dataLoaderProvider, userStoreProvider, channelStoreProvider, epgStoreProvider, profileStoreProvider, configRepositoryProvider, analyticsTrackerProvider, databaseProvider, authManagerProvider, sessionTrackerProvider, navigatorProvider, appComponentHolderProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null target is rejected before any provider is asked, so no get() call runs for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each provider is asked once per call, in declaration order; whether get() hands back
            // a new or a shared object depends on its binding. The target's fields stay null until
            // this runs from the component's inject(this) in MainActivity.onCreate.
            instance.dataLoader = this.dataLoaderProvider.get();
            instance.sessionManager = this.userStoreProvider.get();
            instance.profileManager = this.channelStoreProvider.get();
            instance.permissionHelper = this.epgStoreProvider.get();
            instance.router = this.profileStoreProvider.get();
            instance.analyticsTracker = this.configRepositoryProvider.get();
            instance.configProvider = this.analyticsTrackerProvider.get();
            instance.database = this.databaseProvider.get();
            instance.authManager = this.authManagerProvider.get();
            instance.sessionTracker = this.sessionTrackerProvider.get();
            instance.navigator = this.navigatorProvider.get();
            instance.appComponentHolder = this.appComponentHolderProvider.get();
        }
    }
}
