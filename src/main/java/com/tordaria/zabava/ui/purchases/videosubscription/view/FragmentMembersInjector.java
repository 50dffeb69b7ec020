package com.tordaria.zabava.ui.purchases.videosubscription.view;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterSupportFragmentMembersInjector;
import com.tordaria.zabava.ui.purchases.videosubscription.presenter.VideoSubscriptionsPresenter;
import com.tordaria.zabava.util.CallbackList;

/**
 * Injects the BaseFragment dependencies, then the presenter, into
 * PurchasedVideoSubscriptionsFragment.
 */
public final class FragmentMembersInjector implements a.a_2<PurchasedVideoSubscriptionsFragment> {


    /**
     * Arguments are forwarded by position, not name. The parameter names here differ from the
     * constructor's, and only the order and types count.
     */
    public static a.a_2<PurchasedVideoSubscriptionsFragment> create(b.a.a_2<PreferencesStore> preferenceProvider,
            b.a.a_2<DialogHelper> networkStateProvider,
            b.a.a_2<PreferenceStorage> dataManagerProvider,
            b.a.a_2<CallbackList> routerProvider,
            b.a.a_2<AnalyticsTracker> downloadManagerProvider,
            b.a.a_2<AppRouter> menuProvider,
            b.a.a_2<RemoteConfigManager> remoteConfigManagerProvider,
            b.a.a_2<VideoSubscriptionsPresenter> presenterProvider) {

        return new FragmentMembersInjector(preferenceProvider, networkStateProvider,
                dataManagerProvider, routerProvider, downloadManagerProvider, menuProvider,
                remoteConfigManagerProvider, presenterProvider);
    }

    public FragmentMembersInjector(b.a.a_2<PreferencesStore> aliasProvider,
            b.a.a_2<DialogHelper> configProvider,
            b.a.a_2<PreferenceStorage> dataManagerProvider,
            b.a.a_2<CallbackList> resourceProvider,
            b.a.a_2<AnalyticsTracker> storageProvider,
            b.a.a_2<AppRouter> routerProvider,
            b.a.a_2<RemoteConfigManager> analyticsProvider,
            b.a.a_2<VideoSubscriptionsPresenter> presenterProvider) {

        // These asserts only run when assertions are enabled. Otherwise a null provider is stored
        // as is.
        assert aliasProvider != null;
        this.aliasProvider = aliasProvider;

        assert configProvider != null;
        this.configProvider = configProvider;

        assert dataManagerProvider != null;
        this.dataManagerProvider = dataManagerProvider;

        assert resourceProvider != null;
        this.resourceProvider = resourceProvider;

        assert storageProvider != null;
        this.storageProvider = storageProvider;

        assert routerProvider != null;
        this.routerProvider = routerProvider;

        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;

        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * A null instance is rejected with an explicit NullPointerException.
     */
    @Override
    public void a(PurchasedVideoSubscriptionsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Field names don't follow the injected targets. aliasProvider feeds settings,
        // configProvider network state, resourceProvider the router, routerProvider the menu
        // controller, and analyticsProvider the Firebase tracker.
        BaseFragmentMembersInjector.injectSettings(instance, aliasProvider);
        BaseFragmentMembersInjector.injectNetworkState(instance, configProvider);
        BaseFragmentMembersInjector.injectRepository(instance, dataManagerProvider);
        BaseFragmentMembersInjector.injectRouter(instance, resourceProvider);
        BaseFragmentMembersInjector.injectDownloadManager(instance, storageProvider);
        BaseFragmentMembersInjector.injectMenuController(instance, routerProvider);
        BaseFragmentMembersInjector.injectFirebaseTracker(instance, analyticsProvider);
        // The presenter is injected last, after all base fragment fields.
        PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenterProvider);
    }

    private final b.a.a_2<PreferencesStore> aliasProvider;
    private final b.a.a_2<DialogHelper> configProvider;
    private final b.a.a_2<PreferenceStorage> dataManagerProvider;
    private final b.a.a_2<CallbackList> resourceProvider;
    private final b.a.a_2<AnalyticsTracker> storageProvider;
    private final b.a.a_2<AppRouter> routerProvider;
    private final b.a.a_2<RemoteConfigManager> analyticsProvider;
    private final b.a.a_2<VideoSubscriptionsPresenter> presenterProvider;
}
