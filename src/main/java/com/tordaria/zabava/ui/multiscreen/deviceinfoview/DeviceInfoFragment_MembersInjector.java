/*
 * Fills the fields a DeviceInfoFragment inherits from its base fragments, then its presenter. Each
 * of the eight Providers is handed to a static inject helper on BaseFragmentMembersInjector or
 * PresenterSupportFragmentMembersInjector, so this class holds no fragment state of its own. When
 * editing, pair each provider field with its helper by declared type and position rather than by
 * name.
 */
package com.tordaria.zabava.ui.multiscreen.deviceinfoview;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterSupportFragmentMembersInjector;
import com.tordaria.zabava.ui.multiscreen.devices.DeviceInfoPresenter;
import com.tordaria.zabava.util.CallbackList;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceInfoFragment_MembersInjector implements MembersInjector<DeviceInfoFragment> {
    private final Provider<PreferencesStore> settingsProvider;
    private final Provider<DialogHelper> networkStateProvider;
    private final Provider<PreferenceStorage> repositoryProvider;
    private final Provider<CallbackList> routerProvider;
    private final Provider<AnalyticsTracker> downloadManagerProvider;
    private final Provider<AppRouter> menuControllerProvider;
    private final Provider<RemoteConfigManager> firebaseTrackerProvider;
    private final Provider<DeviceInfoPresenter> presenterProvider;

    /**
     * Every parameter has a distinct Provider type, so passing them in the wrong order fails to
     * compile.
     */
    public DeviceInfoFragment_MembersInjector(Provider<PreferencesStore> settingsProvider, Provider<DialogHelper> networkStateProvider,
                                              Provider<PreferenceStorage> repositoryProvider, Provider<CallbackList> routerProvider,
                                              Provider<AnalyticsTracker> downloadManagerProvider, Provider<AppRouter> menuControllerProvider,
                                              Provider<RemoteConfigManager> firebaseTrackerProvider, Provider<DeviceInfoPresenter> presenterProvider) {
        // Each assert runs only when JVM assertions are enabled; without them a null provider is
        // stored with no check.
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert networkStateProvider != null;
        this.networkStateProvider = networkStateProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert routerProvider != null;
        this.routerProvider = routerProvider;
        assert downloadManagerProvider != null;
        this.downloadManagerProvider = downloadManagerProvider;
        assert menuControllerProvider != null;
        this.menuControllerProvider = menuControllerProvider;
        assert firebaseTrackerProvider != null;
        this.firebaseTrackerProvider = firebaseTrackerProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DeviceInfoFragment> create(Provider<PreferencesStore> settingsProvider, Provider<DialogHelper> networkStateProvider,
                                                   Provider<PreferenceStorage> repositoryProvider, Provider<CallbackList> routerProvider,
                                                   Provider<AnalyticsTracker> downloadManagerProvider, Provider<AppRouter> menuControllerProvider,
                                                   Provider<RemoteConfigManager> firebaseTrackerProvider, Provider<DeviceInfoPresenter> presenterProvider) {
        // Delegates to the constructor with the parameters in the same order.
        return new DeviceInfoFragment_MembersInjector(settingsProvider, networkStateProvider, repositoryProvider, routerProvider,
                downloadManagerProvider, menuControllerProvider, firebaseTrackerProvider, presenterProvider);
    }

    @Override
    public void injectMembers(DeviceInfoFragment instance) {
        // Rejects a null fragment before any helper runs, so on this path no field is partly set.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The inherited base-fragment fields are set first, in the order listed, and the presenter
        // last, so the presenter helper runs on a fragment whose base fields are already filled.
        BaseFragmentMembersInjector.injectSettings(instance, settingsProvider);
        BaseFragmentMembersInjector.injectNetworkState(instance, networkStateProvider);
        BaseFragmentMembersInjector.injectRepository(instance, repositoryProvider);
        BaseFragmentMembersInjector.injectRouter(instance, routerProvider);
        BaseFragmentMembersInjector.injectDownloadManager(instance, downloadManagerProvider);
        BaseFragmentMembersInjector.injectMenuController(instance, menuControllerProvider);
        BaseFragmentMembersInjector.injectFirebaseTracker(instance, firebaseTrackerProvider);
        // Goes through the helper for PresenterSupportFragment, the generic base
        // DeviceInfoFragment extends, instead of writing a field directly.
        PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenterProvider);
    }
}
