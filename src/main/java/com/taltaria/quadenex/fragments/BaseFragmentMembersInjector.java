package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.util.CallbackList;

import b.a.a_2;

/**
 * Injects the seven shared BaseFragment fields. Subclass injectors such as BaseFragmentFactory
 * repeat these same assignments for their own type.
 */
public final class BaseFragmentMembersInjector implements a.a_2<BaseFragment> {

    /**
     * Takes the same arguments, in the same order, as the constructor.
     */
    public static a.a_2<BaseFragment> create(a_2<PreferencesStore> settingsProvider, a_2<DialogHelper> networkStateProvider,
                                             a_2<PreferenceStorage> repositoryProvider, a_2<CallbackList> routerProvider,
                                             a_2<AnalyticsTracker> downloadManagerProvider, a_2<AppRouter> menuControllerProvider,
                                             a_2<RemoteConfigManager> firebaseTrackerProvider) {
        return new BaseFragmentMembersInjector(settingsProvider, networkStateProvider, repositoryProvider, routerProvider,
                downloadManagerProvider, menuControllerProvider, firebaseTrackerProvider);
    }

    /**
     * Each static method sets a single field from its provider, without building an injector.
     */
    public static void injectSettings(BaseFragment instance, a_2<PreferencesStore> settingsProvider) {
        instance.appSettings = settingsProvider.b();
    }

    public static void injectNetworkState(BaseFragment instance, a_2<DialogHelper> networkStateProvider) {
        instance.networkState = networkStateProvider.b();
    }

    public static void injectRepository(BaseFragment instance, a_2<PreferenceStorage> repositoryProvider) {
        instance.contentRepository = repositoryProvider.b();
    }

    public static void injectRouter(BaseFragment instance, a_2<CallbackList> routerProvider) {
        instance.router = routerProvider.b();
    }

    public static void injectDownloadManager(BaseFragment instance, a_2<AnalyticsTracker> downloadManagerProvider) {
        instance.downloadManager = downloadManagerProvider.b();
    }

    public static void injectMenuController(BaseFragment instance, a_2<AppRouter> menuControllerProvider) {
        instance.menuController = menuControllerProvider.b();
    }

    public static void injectFirebaseTracker(BaseFragment instance, a_2<RemoteConfigManager> firebaseTrackerProvider) {
        instance.firebaseTracker = firebaseTrackerProvider.b();
    }

    @Override
    public void a(BaseFragment baseFragment) {
        // A null target throws before any provider is read, so no field is set.
        if (baseFragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Every call reads each provider again, once per field.
            baseFragment.appSettings = settingsProvider.b();
            baseFragment.networkState = networkStateProvider.b();
            baseFragment.contentRepository = repositoryProvider.b();
            baseFragment.router = routerProvider.b();
            baseFragment.downloadManager = downloadManagerProvider.b();
            baseFragment.menuController = menuControllerProvider.b();
            baseFragment.firebaseTracker = firebaseTrackerProvider.b();
        }
    }

    /**
     * Each provider must be non-null. This is checked only when assertions are enabled; otherwise
     * a null shows up later as a NullPointerException during injection.
     */
    public BaseFragmentMembersInjector(a_2<PreferencesStore> settingsProvider2, a_2<DialogHelper> networkStateProvider2,
                                       a_2<PreferenceStorage> repositoryProvider2, a_2<CallbackList> routerProvider2,
                                       a_2<AnalyticsTracker> downloadManagerProvider2, a_2<AppRouter> menuControllerProvider2, a_2<RemoteConfigManager> firebaseTrackerProvider2) {

        super();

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

    private final a_2<PreferencesStore> settingsProvider;

    private final a_2<DialogHelper> networkStateProvider;

    private final a_2<PreferenceStorage> repositoryProvider;

    private final a_2<CallbackList> routerProvider;

    private final a_2<AnalyticsTracker> downloadManagerProvider;

    private final a_2<AppRouter> menuControllerProvider;

    private final a_2<RemoteConfigManager> firebaseTrackerProvider;
}
