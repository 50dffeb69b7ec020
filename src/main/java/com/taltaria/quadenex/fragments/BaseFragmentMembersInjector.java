/*
 * Dagger MembersInjector for BaseFragment. The constructor, or create, keeps seven providers, and
 * injectMembers pulls one value from each and assigns the seven injected fields in a fixed order.
 * The static inject methods each set a single field from a provider passed in, for callers that
 * inject one member at a time without an injector instance.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.util.CallbackList;

import javax.inject.Provider;

public final class BaseFragmentMembersInjector implements dagger.MembersInjector<BaseFragment> {

    /**
     * Equivalent to calling the constructor with the same seven providers in the same order.
     */
    public static dagger.MembersInjector<BaseFragment> create(Provider<PreferencesStore> settingsProvider, Provider<DialogHelper> networkStateProvider,
                                             Provider<PreferenceStorage> repositoryProvider, Provider<CallbackList> routerProvider,
                                             Provider<AnalyticsTracker> downloadManagerProvider, Provider<AppRouter> menuControllerProvider,
                                             Provider<RemoteConfigManager> firebaseTrackerProvider) {
        return new BaseFragmentMembersInjector(settingsProvider, networkStateProvider, repositoryProvider, routerProvider,
                downloadManagerProvider, menuControllerProvider, firebaseTrackerProvider);
    }

    /**
     * The static helpers use neither the stored providers nor any null check. A null instance
     * throws NullPointerException on the assignment, after the provider's get() has already run.
     */
    public static void injectSettings(BaseFragment instance, Provider<PreferencesStore> settingsProvider) {
        instance.appSettings = settingsProvider.get();
    }

    public static void injectNetworkState(BaseFragment instance, Provider<DialogHelper> networkStateProvider) {
        instance.networkState = networkStateProvider.get();
    }

    public static void injectRepository(BaseFragment instance, Provider<PreferenceStorage> repositoryProvider) {
        instance.contentRepository = repositoryProvider.get();
    }

    public static void injectRouter(BaseFragment instance, Provider<CallbackList> routerProvider) {
        instance.router = routerProvider.get();
    }

    public static void injectDownloadManager(BaseFragment instance, Provider<AnalyticsTracker> downloadManagerProvider) {
        instance.downloadManager = downloadManagerProvider.get();
    }

    public static void injectMenuController(BaseFragment instance, Provider<AppRouter> menuControllerProvider) {
        instance.menuController = menuControllerProvider.get();
    }

    /**
     * firebaseTracker has package access in BaseFragment, so this helper compiles only because
     * this class shares BaseFragment's package.
     */
    public static void injectFirebaseTracker(BaseFragment instance, Provider<RemoteConfigManager> firebaseTrackerProvider) {
        instance.firebaseTracker = firebaseTrackerProvider.get();
    }

    @Override
    public void injectMembers(BaseFragment baseFragment) {
        // A null fragment fails here before any provider is queried.
        if (baseFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each provider's get() runs once per injection, in the same order the constructor
            // stores the providers. Whether a value is fresh or shared depends on that provider's
            // scope.
            baseFragment.appSettings = settingsProvider.get();
            baseFragment.networkState = networkStateProvider.get();
            baseFragment.contentRepository = repositoryProvider.get();
            baseFragment.router = routerProvider.get();
            baseFragment.downloadManager = downloadManagerProvider.get();
            baseFragment.menuController = menuControllerProvider.get();
            baseFragment.firebaseTracker = firebaseTrackerProvider.get();
        }
    }

    public BaseFragmentMembersInjector(Provider<PreferencesStore> settingsProvider2, Provider<DialogHelper> networkStateProvider2,
                                       Provider<PreferenceStorage> repositoryProvider2, Provider<CallbackList> routerProvider2,
                                       Provider<AnalyticsTracker> downloadManagerProvider2, Provider<AppRouter> menuControllerProvider2, Provider<RemoteConfigManager> firebaseTrackerProvider2) {

        super();

        // These checks run only with Java assertions enabled. Otherwise a null provider is
        // accepted here and fails later inside injectMembers.
        assert settingsProvider2 != null;
        this.settingsProvider = settingsProvider2;

        assert networkStateProvider2 != null;
        this.networkStateProvider = networkStateProvider2;

        assert repositoryProvider2 != null;
        this.repositoryProvider = repositoryProvider2;

        assert routerProvider2 != null;
        this.routerProvider = routerProvider2;

        assert downloadManagerProvider2 != null;
        this.downloadManagerProvider = downloadManagerProvider2;

        assert menuControllerProvider2 != null;
        this.menuControllerProvider = menuControllerProvider2;

        assert firebaseTrackerProvider2 != null;
        this.firebaseTrackerProvider = firebaseTrackerProvider2;
    }

    // ===========================================================
    // Fields
    // ===========================================================

    private final Provider<PreferencesStore> settingsProvider;

    private final Provider<DialogHelper> networkStateProvider;

    private final Provider<PreferenceStorage> repositoryProvider;

    private final Provider<CallbackList> routerProvider;

    private final Provider<AnalyticsTracker> downloadManagerProvider;

    private final Provider<AppRouter> menuControllerProvider;

    private final Provider<RemoteConfigManager> firebaseTrackerProvider;
}
