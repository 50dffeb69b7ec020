/*
 * Fills a MenuFragment's injected members from eight Dagger providers kept for the injector's
 * lifetime. The constructor, reached directly or through create, stores them; each injectMembers
 * call passes seven to BaseFragmentMembersInjector helpers and the menu presenter provider to
 * PresenterSupportFragmentMembersInjector. No state beyond the providers is kept, so one injector
 * can serve any number of fragments.
 */
package com.tordaria.zabava.ui.menu.view;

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
import com.tordaria.zabava.ui.menu.presenter.MenuPresenter;
import com.tordaria.zabava.util.CallbackList;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  /**
   * Final, set once in the constructor and read on each injection.
   */
  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<CallbackList> callbackListProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<MenuPresenter> menuPresenterProvider;

  /**
   * Arguments are positional, and create takes the providers in the same order as this
   * constructor.
   */
  public MenuFragment_MembersInjector(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<MenuPresenter> menuPresenterProvider) {
    // These asserts are checked only with JVM assertions enabled; otherwise a null provider is
    // kept without complaint.
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
    assert dialogHelperProvider != null;
    this.dialogHelperProvider = dialogHelperProvider;
    assert preferenceStorageProvider != null;
    this.preferenceStorageProvider = preferenceStorageProvider;
    assert callbackListProvider != null;
    this.callbackListProvider = callbackListProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert appRouterProvider != null;
    this.appRouterProvider = appRouterProvider;
    assert remoteConfigManagerProvider != null;
    this.remoteConfigManagerProvider = remoteConfigManagerProvider;
    assert menuPresenterProvider != null;
    this.menuPresenterProvider = menuPresenterProvider;
  }

  public static MembersInjector<MenuFragment> create(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<MenuPresenter> menuPresenterProvider) {
    // Forwards the providers to the constructor unchanged.
    return new MenuFragment_MembersInjector(
        preferencesStoreProvider,
        dialogHelperProvider,
        preferenceStorageProvider,
        callbackListProvider,
        analyticsTrackerProvider,
        appRouterProvider,
        remoteConfigManagerProvider,
        menuPresenterProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // A null fragment fails here before any member is set, so no fragment is left half filled.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members go first, in the order shown, and the presenter last; unlike the login
    // injector, no field declared by the fragment itself is set here.
    BaseFragmentMembersInjector.injectSettings(instance, preferencesStoreProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, dialogHelperProvider);
    BaseFragmentMembersInjector.injectRepository(instance, preferenceStorageProvider);
    BaseFragmentMembersInjector.injectRouter(instance, callbackListProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, analyticsTrackerProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, appRouterProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, remoteConfigManagerProvider);
    PresenterSupportFragmentMembersInjector.injectPresenter(instance, menuPresenterProvider);
  }
}
