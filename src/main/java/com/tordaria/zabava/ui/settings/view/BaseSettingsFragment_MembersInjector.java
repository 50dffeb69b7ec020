/*
 * Injects a BaseSettingsFragment's dependencies from eight providers. Seven are handed to the base
 * fragment injection helpers and the presenter provider goes to the presenter-fragment helper.
 * create is a static factory that forwards to the constructor, and injectMembers performs the
 * injection in a fixed order.
 */
package com.tordaria.zabava.ui.settings.view;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterSupportFragmentMembersInjector;
import com.tordaria.zabava.ui.settings.presenter.SettingsPresenter;
import com.tordaria.zabava.util.CallbackList;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseSettingsFragment_MembersInjector implements MembersInjector<BaseSettingsFragment> {
    /**
     * Read these fields by their type parameters rather than their names; injectMembers decides
     * which injection helper each provider is passed to.
     */
    private final Provider<PreferencesStore> settingsRepository;

    private final Provider<DialogHelper> profileRepository;

    private final Provider<PreferenceStorage> analyticsManager;

    private final Provider<CallbackList> resourceResolver;

    private final Provider<AnalyticsTracker> billingRepository;

    private final Provider<AppRouter> router;

    private final Provider<RemoteConfigManager> firebaseTracker;

    private final Provider<SettingsPresenter> presenter;

    public BaseSettingsFragment_MembersInjector(
            Provider<PreferencesStore> settingsRepositoryProvider,
            Provider<DialogHelper> profileRepositoryProvider,
            Provider<PreferenceStorage> analyticsManagerProvider,
            Provider<CallbackList> resourceResolverProvider,
            Provider<AnalyticsTracker> billingRepositoryProvider,
            Provider<AppRouter> routerProvider,
            Provider<RemoteConfigManager> firebaseTrackerProvider,
            Provider<SettingsPresenter> presenterProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider is stored
        // as is.
        assert settingsRepositoryProvider != null;
        this.settingsRepository = settingsRepositoryProvider;
        assert profileRepositoryProvider != null;
        this.profileRepository = profileRepositoryProvider;
        assert analyticsManagerProvider != null;
        this.analyticsManager = analyticsManagerProvider;
        assert resourceResolverProvider != null;
        this.resourceResolver = resourceResolverProvider;
        assert billingRepositoryProvider != null;
        this.billingRepository = billingRepositoryProvider;
        assert routerProvider != null;
        this.router = routerProvider;
        assert firebaseTrackerProvider != null;
        this.firebaseTracker = firebaseTrackerProvider;
        assert presenterProvider != null;
        this.presenter = presenterProvider;
    }

    /**
     * The parameters are forwarded to the constructor in the same order. Because all eight
     * provider types differ, a swapped argument would not compile.
     */
    public static MembersInjector<BaseSettingsFragment> create(
            Provider<PreferencesStore> settingsRepositoryProvider,
            Provider<DialogHelper> profileRepositoryProvider,
            Provider<PreferenceStorage> analyticsManagerProvider,
            Provider<CallbackList> resourceResolverProvider,
            Provider<AnalyticsTracker> billingRepositoryProvider,
            Provider<AppRouter> routerProvider,
            Provider<RemoteConfigManager> firebaseTrackerProvider,
            Provider<SettingsPresenter> presenterProvider) {
        return new BaseSettingsFragment_MembersInjector(
                settingsRepositoryProvider,
                profileRepositoryProvider,
                analyticsManagerProvider,
                resourceResolverProvider,
                billingRepositoryProvider,
                routerProvider,
                firebaseTrackerProvider,
                presenterProvider);
    }

    @Override
    public void injectMembers(BaseSettingsFragment instance) {
        // A null instance is rejected before any injection helper is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each helper receives the Provider itself rather than a value. The pairing is fixed by
        // these calls: the PreferencesStore provider goes to injectSettings, and the DialogHelper
        // provider goes to injectNetworkState.
        BaseFragmentMembersInjector.injectSettings(instance, settingsRepository);
        BaseFragmentMembersInjector.injectNetworkState(instance, profileRepository);
        BaseFragmentMembersInjector.injectRepository(instance, analyticsManager);
        // The CallbackList provider goes to injectRouter, and the AppRouter provider goes to
        // injectMenuController two lines below.
        BaseFragmentMembersInjector.injectRouter(instance, resourceResolver);
        BaseFragmentMembersInjector.injectDownloadManager(instance, billingRepository);
        BaseFragmentMembersInjector.injectMenuController(instance, router);
        BaseFragmentMembersInjector.injectFirebaseTracker(instance, firebaseTracker);
        // The presenter is injected last, after all base fragment fields.
        PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenter);
    }
}
