/*
 * Fills the injected fields of a PurchaseCheckFragment from eight providers. Seven go to the base
 * fragment's member injector, and the last supplies the fragment's own purchase manager. create
 * only wraps the constructor and returns it as the MembersInjector type. Providers are stored once
 * and read again at each injectMembers call.
 */
package com.taltaria.quadenex.ui.developer.purchasecheck;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.util.CallbackList;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PurchaseCheckFragmentInjector implements MembersInjector<PurchaseCheckFragment> {
    private final Provider<PreferencesStore> appSettingsProvider;
    private final Provider<DialogHelper> apiClientProvider;
    private final Provider<PreferenceStorage> contentRepositoryProvider;
    private final Provider<CallbackList> resourceManagerProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<AppRouter> routerProvider;
    private final Provider<RemoteConfigManager> firebaseTrackerProvider;
    private final Provider<PurchaseManager> interactorProvider;

    /**
     * assert throws only when the JVM runs with assertions enabled. Otherwise a null provider is
     * stored as is.
     */
    public PurchaseCheckFragmentInjector(Provider<PreferencesStore> appSettingsProvider, Provider<DialogHelper> apiClientProvider, Provider<PreferenceStorage> contentRepositoryProvider, Provider<CallbackList> resourceManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<AppRouter> routerProvider, Provider<RemoteConfigManager> firebaseTrackerProvider, Provider<PurchaseManager> interactorProvider) {
        assert appSettingsProvider != null;
        this.appSettingsProvider = appSettingsProvider;
        assert apiClientProvider != null;
        this.apiClientProvider = apiClientProvider;
        assert contentRepositoryProvider != null;
        this.contentRepositoryProvider = contentRepositoryProvider;
        assert resourceManagerProvider != null;
        this.resourceManagerProvider = resourceManagerProvider;
        assert analyticsTrackerProvider != null;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
        assert firebaseTrackerProvider != null;
        this.firebaseTrackerProvider = firebaseTrackerProvider;
        assert interactorProvider != null;
        this.interactorProvider = interactorProvider;
    }

    public static MembersInjector<PurchaseCheckFragment> create(Provider<PreferencesStore> appSettingsProvider, Provider<DialogHelper> apiClientProvider, Provider<PreferenceStorage> contentRepositoryProvider, Provider<CallbackList> resourceManagerProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<AppRouter> routerProvider, Provider<RemoteConfigManager> firebaseTrackerProvider, Provider<PurchaseManager> interactorProvider) {
        return new PurchaseCheckFragmentInjector(appSettingsProvider, apiClientProvider, contentRepositoryProvider, resourceManagerProvider, analyticsTrackerProvider, routerProvider, firebaseTrackerProvider, interactorProvider);
    }

    @Override
    public void injectMembers(PurchaseCheckFragment instance) {
        // A null fragment fails at once with a clear message instead of at the first field write.
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base-class fields are set before the fragment's own field. Each provider goes to the
            // base injector method it is paired with here, so reordering parameters changes which
            // field gets which provider.
            BaseFragmentMembersInjector.injectSettings(instance, this.appSettingsProvider);
            BaseFragmentMembersInjector.injectNetworkState(instance, this.apiClientProvider);
            BaseFragmentMembersInjector.injectRepository(instance, this.contentRepositoryProvider);
            BaseFragmentMembersInjector.injectRouter(instance, this.resourceManagerProvider);
            BaseFragmentMembersInjector.injectDownloadManager(instance, this.analyticsTrackerProvider);
            BaseFragmentMembersInjector.injectMenuController(instance, this.routerProvider);
            BaseFragmentMembersInjector.injectFirebaseTracker(instance, this.firebaseTrackerProvider);
            // get is called at every injection, so the provider decides whether each fragment gets
            // a new manager or a shared one.
            instance.interactor = this.interactorProvider.get();
        }
    }
}
