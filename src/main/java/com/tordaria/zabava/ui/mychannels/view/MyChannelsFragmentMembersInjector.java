/*
 * Fills a MyChannelsFragment's injected members from eight providers kept since construction. The
 * constructor and create only store the providers, asserting that each is non-null when assertions
 * are enabled; nothing is taken from them until injectMembers. injectMembers rejects a null
 * fragment with NullPointerException. It then hands seven providers to
 * BaseFragmentMembersInjector's static setters and passes the presenter provider to
 * PresenterSupportFragmentMembersInjector last.
 */
package com.tordaria.zabava.ui.mychannels.view;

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
import com.tordaria.zabava.ui.mychannels.presenter.MyChannelsPresenter;
import com.tordaria.zabava.util.CallbackList;

/**
 * Holds providers rather than instances, so every injectMembers call asks them for the objects
 * anew.
 */
public final class MyChannelsFragmentMembersInjector implements MembersInjector<MyChannelsFragment> {
  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<CallbackList> callbackListProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<MyChannelsPresenter> presenterProvider;

  /**
   * Each argument is stored in the field of the same position, and create passes its arguments
   * through in this same order.
   */
  public MyChannelsFragmentMembersInjector(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<MyChannelsPresenter> presenterProvider) {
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
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it adds nothing beyond the
   * constructor call.
   */
  public static MembersInjector<MyChannelsFragment> create(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<MyChannelsPresenter> presenterProvider) {
    return new MyChannelsFragmentMembersInjector(preferencesStoreProvider, dialogHelperProvider, preferenceStorageProvider, callbackListProvider, analyticsTrackerProvider, appRouterProvider, remoteConfigManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MyChannelsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each base setter receives the provider paired with it here; for example, injectSettings gets
    // the PreferencesStore provider and injectRouter gets the CallbackList provider. Changing a
    // pairing changes which object lands in which fragment member.
    BaseFragmentMembersInjector.injectSettings(instance, preferencesStoreProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, dialogHelperProvider);
    BaseFragmentMembersInjector.injectRepository(instance, preferenceStorageProvider);
    BaseFragmentMembersInjector.injectRouter(instance, callbackListProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, analyticsTrackerProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, appRouterProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, remoteConfigManagerProvider);
    // The presenter is set after all the base members.
    PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
