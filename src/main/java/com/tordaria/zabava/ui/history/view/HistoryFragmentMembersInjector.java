/*
 * Fills a HistoryFragment's injected members from eight providers that the injector holds for its
 * whole lifetime. create and the constructor take the providers in one fixed order, which differs
 * from the order the fields are declared in, so callers must follow the parameter list.
 * injectMembers first hands seven providers to BaseFragmentMembersInjector's static setters and
 * then passes the HistoryPresenter provider to PresenterSupportFragmentMembersInjector. The field
 * names do not follow the types they hold, so tell the providers apart by their types.
 */
package com.tordaria.zabava.ui.history.view;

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
import com.tordaria.zabava.ui.history.presenter.HistoryPresenter;
import com.tordaria.zabava.util.CallbackList;

/**
 * One injector instance can inject any number of HistoryFragment instances, because it keeps no
 * per-fragment state.
 */
public final class HistoryFragmentMembersInjector implements MembersInjector<HistoryFragment> {
    private final Provider<PreferenceStorage> dataProvider;
    private final Provider<PreferencesStore> settingsProvider;
    private final Provider<CallbackList> contextProvider;
    private final Provider<DialogHelper> quadenexProvider;
    private final Provider<HistoryPresenter> historyPresenterProvider;
    private final Provider<RemoteConfigManager> firebaseProvider;
    private final Provider<AppRouter> navigatorProvider;
    private final Provider<AnalyticsTracker> cacheProvider;

    /**
     * Parameters arrive in this order: settings store, dialog helper, preference storage, callback
     * list, analytics tracker, router, remote config, presenter. create passes them on in exactly
     * this order.
     */
    public HistoryFragmentMembersInjector(Provider<PreferencesStore> settingsProvider,
                                          Provider<DialogHelper> quadenexProvider,
                                          Provider<PreferenceStorage> dataProvider,
                                          Provider<CallbackList> contextProvider,
                                          Provider<AnalyticsTracker> cacheProvider,
                                          Provider<AppRouter> navigatorProvider,
                                          Provider<RemoteConfigManager> firebaseProvider,
                                          Provider<HistoryPresenter> historyPresenterProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored unchecked.
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert quadenexProvider != null;
        this.quadenexProvider = quadenexProvider;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert cacheProvider != null;
        this.cacheProvider = cacheProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert firebaseProvider != null;
        this.firebaseProvider = firebaseProvider;
        assert historyPresenterProvider != null;
        this.historyPresenterProvider = historyPresenterProvider;
    }

    /**
     * Static factory that returns the injector typed as MembersInjector, so callers depend only on
     * the interface; it forwards its arguments unchanged.
     */
    public static MembersInjector<HistoryFragment> create(
            Provider<PreferencesStore> settingsProvider,
            Provider<DialogHelper> quadenexProvider,
            Provider<PreferenceStorage> dataProvider,
            Provider<CallbackList> contextProvider,
            Provider<AnalyticsTracker> cacheProvider,
            Provider<AppRouter> navigatorProvider,
            Provider<RemoteConfigManager> firebaseProvider,
            Provider<HistoryPresenter> historyPresenterProvider) {
        return new HistoryFragmentMembersInjector(settingsProvider, quadenexProvider, dataProvider, contextProvider, cacheProvider, navigatorProvider, firebaseProvider, historyPresenterProvider);
    }

    @Override
    public void injectMembers(HistoryFragment instance) {
        // A null fragment is rejected with a NullPointerException before any provider is handed
        // on.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Base-fragment members are set first and the presenter last. The pairing here, not
            // the field names, decides which provider each setter gets: for example, the
            // DialogHelper provider goes to injectNetworkState and the AnalyticsTracker provider
            // to injectDownloadManager.
            BaseFragmentMembersInjector.injectSettings(instance, settingsProvider);
            BaseFragmentMembersInjector.injectNetworkState(instance, quadenexProvider);
            BaseFragmentMembersInjector.injectRepository(instance, dataProvider);
            BaseFragmentMembersInjector.injectRouter(instance, contextProvider);
            BaseFragmentMembersInjector.injectDownloadManager(instance, cacheProvider);
            BaseFragmentMembersInjector.injectMenuController(instance, navigatorProvider);
            BaseFragmentMembersInjector.injectFirebaseTracker(instance, firebaseProvider);
            PresenterSupportFragmentMembersInjector.injectPresenter(instance, historyPresenterProvider);
        }
    }
}
