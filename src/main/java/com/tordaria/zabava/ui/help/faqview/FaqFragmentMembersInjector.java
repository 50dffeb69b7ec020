/*
 * Dagger members injector for FaqFragment. It is built with one Provider per dependency. On
 * injectMembers it passes each provider to the static inject helpers of the base fragment and
 * presenter fragment injectors, which set the fragment's fields. The seven base-fragment
 * dependencies are injected first and the presenter last.
 */
package com.tordaria.zabava.ui.help.faqview;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterSupportFragmentMembersInjector;
import com.tordaria.zabava.ui.help.presenter.FaqPresenter;
import com.tordaria.zabava.util.CallbackList;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FaqFragmentMembersInjector implements MembersInjector<FaqFragment> {
  private final Provider<PreferencesStore> settingsProvider;

  private final Provider<DialogHelper> networkStateProvider;

  private final Provider<PreferenceStorage> repositoryProvider;

  private final Provider<CallbackList> routerProvider;

  private final Provider<AnalyticsTracker> downloadManagerProvider;

  private final Provider<AppRouter> menuControllerProvider;

  private final Provider<RemoteConfigManager> firebaseTrackerProvider;

  private final Provider<FaqPresenter> presenterProvider;

  /**
   * Each provider is stored as given. The same instances serve every injectMembers call.
   */
  public FaqFragmentMembersInjector(
      Provider<PreferencesStore> settingsProvider,
      Provider<DialogHelper> networkStateProvider,
      Provider<PreferenceStorage> repositoryProvider,
      Provider<CallbackList> routerProvider,
      Provider<AnalyticsTracker> downloadManagerProvider,
      Provider<AppRouter> menuControllerProvider,
      Provider<RemoteConfigManager> firebaseTrackerProvider,
      Provider<FaqPresenter> presenterProvider) {
    // These null checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails later, when it is used.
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

  /**
   * Static factory taking the same eight providers in the same order as the constructor.
   */
  public static MembersInjector<FaqFragment> create(
      Provider<PreferencesStore> settingsProvider,
      Provider<DialogHelper> networkStateProvider,
      Provider<PreferenceStorage> repositoryProvider,
      Provider<CallbackList> routerProvider,
      Provider<AnalyticsTracker> downloadManagerProvider,
      Provider<AppRouter> menuControllerProvider,
      Provider<RemoteConfigManager> firebaseTrackerProvider,
      Provider<FaqPresenter> presenterProvider) {
    return new FaqFragmentMembersInjector(
        settingsProvider,
        networkStateProvider,
        repositoryProvider,
        routerProvider,
        downloadManagerProvider,
        menuControllerProvider,
        firebaseTrackerProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(FaqFragment instance) {
    // Rejects a null fragment before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper receives the provider itself, and the order here follows the constructor's
    // parameter order.
    BaseFragmentMembersInjector.injectSettings(instance, settingsProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, networkStateProvider);
    BaseFragmentMembersInjector.injectRepository(instance, repositoryProvider);
    BaseFragmentMembersInjector.injectRouter(instance, routerProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, downloadManagerProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, menuControllerProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, firebaseTrackerProvider);
    // The presenter is injected last. That is the field FaqFragment reaches through getPresenter.
    PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
