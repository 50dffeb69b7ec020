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

/**
 * Injects the fields inherited from the base fragments and then the presenter, each from its own
 * provider.
 */
public final class BaseSettingsFragment_MembersInjector implements a.a_2<BaseSettingsFragment> {
    private final b.a.a_2<PreferencesStore> settingsRepository;

    private final b.a.a_2<DialogHelper> profileRepository;

    private final b.a.a_2<PreferenceStorage> analyticsManager;

    private final b.a.a_2<CallbackList> resourceResolver;

    private final b.a.a_2<AnalyticsTracker> billingRepository;

    private final b.a.a_2<AppRouter> router;

    private final b.a.a_2<RemoteConfigManager> firebaseTracker;

    private final b.a.a_2<SettingsPresenter> presenter;

    public BaseSettingsFragment_MembersInjector(
            b.a.a_2<PreferencesStore> settingsRepositoryProvider,
            b.a.a_2<DialogHelper> profileRepositoryProvider,
            b.a.a_2<PreferenceStorage> analyticsManagerProvider,
            b.a.a_2<CallbackList> resourceResolverProvider,
            b.a.a_2<AnalyticsTracker> billingRepositoryProvider,
            b.a.a_2<AppRouter> routerProvider,
            b.a.a_2<RemoteConfigManager> firebaseTrackerProvider,
            b.a.a_2<SettingsPresenter> presenterProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider is stored
        // unchecked.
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
     * Factory taking the same providers in the same order as the constructor.
     */
    public static a.a_2<BaseSettingsFragment> create(
            b.a.a_2<PreferencesStore> settingsRepositoryProvider,
            b.a.a_2<DialogHelper> profileRepositoryProvider,
            b.a.a_2<PreferenceStorage> analyticsManagerProvider,
            b.a.a_2<CallbackList> resourceResolverProvider,
            b.a.a_2<AnalyticsTracker> billingRepositoryProvider,
            b.a.a_2<AppRouter> routerProvider,
            b.a.a_2<RemoteConfigManager> firebaseTrackerProvider,
            b.a.a_2<SettingsPresenter> presenterProvider) {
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

    /**
     * A null instance throws. The base fields are injected before the presenter.
     */
    @Override
    public void a(BaseSettingsFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are paired with the inject methods by position in this list. The field names
        // do not decide the target; for example, the router provider goes to injectMenuController.
        BaseFragmentMembersInjector.injectSettings(instance, settingsRepository);
        BaseFragmentMembersInjector.injectNetworkState(instance, profileRepository);
        BaseFragmentMembersInjector.injectRepository(instance, analyticsManager);
        BaseFragmentMembersInjector.injectRouter(instance, resourceResolver);
        BaseFragmentMembersInjector.injectDownloadManager(instance, billingRepository);
        BaseFragmentMembersInjector.injectMenuController(instance, router);
        BaseFragmentMembersInjector.injectFirebaseTracker(instance, firebaseTracker);
        PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenter);
    }
}
