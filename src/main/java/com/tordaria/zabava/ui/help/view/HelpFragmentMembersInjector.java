/*
 * Injects a HelpFragment's dependencies. It holds eight providers, supplied once through create or
 * the constructor, and on each injectMembers call hands seven of them to static
 * BaseFragmentMembersInjector helpers and the last to
 * PresenterSupportFragmentMembersInjector.injectPresenter. The Provider objects themselves are
 * passed on, not values resolved from them here. The base-class helpers run before the presenter
 * helper, so base members are filled first, and the same injector can be applied to any number of
 * fragments.
 */
package com.tordaria.zabava.ui.help.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterSupportFragmentMembersInjector;
import com.tordaria.zabava.ui.help.presenter.HelpPresenter;
import com.tordaria.zabava.util.CallbackList;

public final class HelpFragmentMembersInjector implements MembersInjector<HelpFragment> {
  /**
   * Fields are final and set once in the constructor; the same Provider objects are reused on
   * every injectMembers call.
   */
  private final Provider<PreferencesStore> preferencesStoreProvider;
  private final Provider<DialogHelper> dialogHelperProvider;
  private final Provider<PreferenceStorage> preferenceStorageProvider;
  private final Provider<CallbackList> callbackListProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<AppRouter> appRouterProvider;
  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;
  private final Provider<HelpPresenter> helpPresenterProvider;

  public HelpFragmentMembersInjector(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<HelpPresenter> helpPresenterProvider) {
    // These asserts check only when the JVM runs with assertions enabled; otherwise a null
    // provider is stored unchecked.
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
    assert helpPresenterProvider != null;
    this.helpPresenterProvider = helpPresenterProvider;
  }

  /**
   * Static factory returning the injector behind the MembersInjector interface; its argument order
   * matches the constructor's.
   */
  public static MembersInjector<HelpFragment> create(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<HelpPresenter> helpPresenterProvider) {
    return new HelpFragmentMembersInjector(preferencesStoreProvider, dialogHelperProvider,
        preferenceStorageProvider, callbackListProvider, analyticsTrackerProvider,
        appRouterProvider, remoteConfigManagerProvider, helpPresenterProvider);
  }

  @Override
  public void injectMembers(HelpFragment instance) {
    // A null fragment is rejected up front with NullPointerException before any helper is called,
    // so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper receives the fragment and exactly one stored provider, in the order listed here.
    BaseFragmentMembersInjector.injectSettings(instance, preferencesStoreProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, dialogHelperProvider);
    BaseFragmentMembersInjector.injectRepository(instance, preferenceStorageProvider);
    BaseFragmentMembersInjector.injectRouter(instance, callbackListProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, analyticsTrackerProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, appRouterProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, remoteConfigManagerProvider);
    // Runs last, after all base-fragment helpers have been called.
    PresenterSupportFragmentMembersInjector.injectPresenter(instance, helpPresenterProvider);
  }
}
