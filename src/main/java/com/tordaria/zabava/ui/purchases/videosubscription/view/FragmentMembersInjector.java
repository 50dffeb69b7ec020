/*
 * Dagger members injector that fills a PurchasedVideoSubscriptionsFragment's base-fragment fields
 * and its presenter from eight providers. create and the constructor take the providers in the
 * same order and keep them in final fields. injectMembers then hands each provider to a static
 * helper, with the base-fragment fields first and the presenter last. Every parameter has a
 * distinct Provider type, so passing them in the wrong order fails to compile, even though the
 * parameter names do not match the types they carry.
 */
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
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FragmentMembersInjector implements MembersInjector<PurchasedVideoSubscriptionsFragment> {


    /**
     * Static factory that forwards its arguments to the constructor by position. Its parameter
     * names differ from the constructor's, but each type lines up with the constructor slot in the
     * same place.
     */
    public static MembersInjector<PurchasedVideoSubscriptionsFragment> create(Provider<PreferencesStore> preferenceProvider,
            Provider<DialogHelper> networkStateProvider,
            Provider<PreferenceStorage> dataManagerProvider,
            Provider<CallbackList> routerProvider,
            Provider<AnalyticsTracker> downloadManagerProvider,
            Provider<AppRouter> menuProvider,
            Provider<RemoteConfigManager> remoteConfigManagerProvider,
            Provider<VideoSubscriptionsPresenter> presenterProvider) {

        return new FragmentMembersInjector(preferenceProvider, networkStateProvider,
                dataManagerProvider, routerProvider, downloadManagerProvider, menuProvider,
                remoteConfigManagerProvider, presenterProvider);
    }

    public FragmentMembersInjector(Provider<PreferencesStore> aliasProvider,
            Provider<DialogHelper> configProvider,
            Provider<PreferenceStorage> dataManagerProvider,
            Provider<CallbackList> resourceProvider,
            Provider<AnalyticsTracker> storageProvider,
            Provider<AppRouter> routerProvider,
            Provider<RemoteConfigManager> analyticsProvider,
            Provider<VideoSubscriptionsPresenter> presenterProvider) {

        // These null checks only run when the JVM has assertions enabled; otherwise a null
        // provider is stored as is.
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

    @Override
    public void injectMembers(PurchasedVideoSubscriptionsFragment instance) {
        // A null fragment is rejected with a NullPointerException before any helper is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Field names here do not follow the helper names, so match by type: for example, the
        // DialogHelper provider held in configProvider goes to injectNetworkState.
        BaseFragmentMembersInjector.injectSettings(instance, aliasProvider);
        BaseFragmentMembersInjector.injectNetworkState(instance, configProvider);
        BaseFragmentMembersInjector.injectRepository(instance, dataManagerProvider);
        BaseFragmentMembersInjector.injectRouter(instance, resourceProvider);
        BaseFragmentMembersInjector.injectDownloadManager(instance, storageProvider);
        BaseFragmentMembersInjector.injectMenuController(instance, routerProvider);
        BaseFragmentMembersInjector.injectFirebaseTracker(instance, analyticsProvider);
        // Presenter injection runs last, after all the base-fragment fields are set.
        PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenterProvider);
    }

    /**
     * Each provider is assigned once in the constructor and read on every injectMembers call.
     */
    private final Provider<PreferencesStore> aliasProvider;
    private final Provider<DialogHelper> configProvider;
    private final Provider<PreferenceStorage> dataManagerProvider;
    private final Provider<CallbackList> resourceProvider;
    private final Provider<AnalyticsTracker> storageProvider;
    private final Provider<AppRouter> routerProvider;
    private final Provider<RemoteConfigManager> analyticsProvider;
    private final Provider<VideoSubscriptionsPresenter> presenterProvider;
}
