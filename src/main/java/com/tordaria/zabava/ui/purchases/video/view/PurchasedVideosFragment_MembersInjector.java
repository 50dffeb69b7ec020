/*
 * Fills a PurchasedVideosFragment's injected fields from eight providers supplied through create.
 * injectMembers first hands seven providers to the BaseFragmentMembersInjector setters, then
 * passes the presenter provider to PresenterSupportFragmentMembersInjector. Last, it sets the
 * fragment's own router4 field. The provider field names do not match the setters they feed; the
 * pairing below is the real wiring.
 */
package com.tordaria.zabava.ui.purchases.video.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterSupportFragmentMembersInjector;
import com.tordaria.zabava.ui.purchases.video.download.PurchasedVideosPresenter;
import com.tordaria.zabava.util.CallbackList;

public final class PurchasedVideosFragment_MembersInjector implements MembersInjector<PurchasedVideosFragment> {
    private final Provider<PreferencesStore> routerProvider;
    private final Provider<DialogHelper> resourcesProvider;
    private final Provider<PreferenceStorage> databaseProvider;
    private final Provider<CallbackList> analyticsProvider;
    private final Provider<AnalyticsTracker> prefsProvider;
    private final Provider<AppRouter> errorHandlerProvider;
    private final Provider<RemoteConfigManager> firebaseProvider;
    private final Provider<PurchasedVideosPresenter> presenterProvider;

    public PurchasedVideosFragment_MembersInjector(Provider<PreferencesStore> routerProvider, Provider<DialogHelper> resourcesProvider, Provider<PreferenceStorage> databaseProvider, Provider<CallbackList> analyticsProvider, Provider<AnalyticsTracker> prefsProvider, Provider<AppRouter> errorHandlerProvider, Provider<RemoteConfigManager> firebaseProvider, Provider<PurchasedVideosPresenter> presenterProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // without a check.
        assert routerProvider != null;
        this.routerProvider = routerProvider;
        assert resourcesProvider != null;
        this.resourcesProvider = resourcesProvider;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert prefsProvider != null;
        this.prefsProvider = prefsProvider;
        assert errorHandlerProvider != null;
        this.errorHandlerProvider = errorHandlerProvider;
        assert firebaseProvider != null;
        this.firebaseProvider = firebaseProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Factory with the same argument order as the constructor. Swapping two arguments of the same
     * type would wire them to the wrong setters.
     */
    public static MembersInjector<PurchasedVideosFragment> create(Provider<PreferencesStore> routerProvider, Provider<DialogHelper> resourcesProvider, Provider<PreferenceStorage> databaseProvider, Provider<CallbackList> analyticsProvider, Provider<AnalyticsTracker> prefsProvider, Provider<AppRouter> errorHandlerProvider, Provider<RemoteConfigManager> firebaseProvider, Provider<PurchasedVideosPresenter> presenterProvider) {
        return new PurchasedVideosFragment_MembersInjector(routerProvider, resourcesProvider, databaseProvider, analyticsProvider, prefsProvider, errorHandlerProvider, firebaseProvider, presenterProvider);
    }

    @Override
    public void injectMembers(PurchasedVideosFragment instance) {
        // Fails at once on a null fragment, before any field is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-fragment fields are filled first and the presenter next. router4 is filled last.
        BaseFragmentMembersInjector.injectSettings(instance, this.routerProvider);
        BaseFragmentMembersInjector.injectNetworkState(instance, this.resourcesProvider);
        BaseFragmentMembersInjector.injectRepository(instance, this.databaseProvider);
        BaseFragmentMembersInjector.injectRouter(instance, this.analyticsProvider);
        BaseFragmentMembersInjector.injectDownloadManager(instance, this.prefsProvider);
        BaseFragmentMembersInjector.injectMenuController(instance, this.errorHandlerProvider);
        BaseFragmentMembersInjector.injectFirebaseTracker(instance, this.firebaseProvider);
        PresenterSupportFragmentMembersInjector.injectPresenter(instance, this.presenterProvider);
        // Takes a separate get() from the provider that fed injectNetworkState. Whether both
        // fields get the same DialogHelper depends on that provider's scope.
        instance.router4 = resourcesProvider.get();
    }
}
