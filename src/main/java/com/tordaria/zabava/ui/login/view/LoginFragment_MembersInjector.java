/*
 * Fills a LoginFragment's injected members from eight Dagger providers. create or the constructor
 * stores the providers once; each injectMembers call then hands seven of them to static helpers of
 * BaseFragmentMembersInjector and the login presenter provider to
 * PresenterSupportFragmentMembersInjector. It finishes by setting the fragment's own analytics
 * field from the analytics provider. The injector keeps no state beyond the providers, so one
 * instance can fill any number of fragments.
 */
package com.tordaria.zabava.ui.login.view;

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
import com.tordaria.zabava.ui.login.presenter.LoginPresenter;
import com.tordaria.zabava.util.CallbackList;

/**
 * The provider fields are final, set only in the constructor, and read again on every
 * injectMembers call.
 */
public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<CallbackList> callbackListProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<LoginPresenter> loginPresenterProvider;

  /**
   * Both the constructor and create take the providers positionally in the same order, so callers
   * must pass each provider in the slot of the field it belongs to.
   */
  public LoginFragment_MembersInjector(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<LoginPresenter> loginPresenterProvider) {
    // These asserts run only when JVM assertions are enabled; with them off, a null provider is
    // stored as is and surfaces only when injection uses it.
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
    assert loginPresenterProvider != null;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  /**
   * Static factory that forwards its eight providers to the constructor unchanged and in the same
   * order.
   */
  public static MembersInjector<LoginFragment> create(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<LoginPresenter> loginPresenterProvider) {
    return new LoginFragment_MembersInjector(
        preferencesStoreProvider,
        dialogHelperProvider,
        preferenceStorageProvider,
        callbackListProvider,
        analyticsTrackerProvider,
        appRouterProvider,
        remoteConfigManagerProvider,
        loginPresenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A null fragment is refused before any provider is touched, so no fragment is left partly
    // injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class members are filled first, in the order shown, then the presenter, then the
    // fragment's own field; each provider goes to the helper on its line.
    BaseFragmentMembersInjector.injectSettings(instance, preferencesStoreProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, dialogHelperProvider);
    BaseFragmentMembersInjector.injectRepository(instance, preferenceStorageProvider);
    BaseFragmentMembersInjector.injectRouter(instance, callbackListProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, analyticsTrackerProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, appRouterProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, remoteConfigManagerProvider);
    PresenterSupportFragmentMembersInjector.injectPresenter(instance, loginPresenterProvider);
    // The analytics provider is used twice: handed to a base-class helper above, and read here
    // with get() for the LoginFragment field. Whether both receive the same object depends on the
    // provider's scope.
    instance.analytics = analyticsTrackerProvider.get();
  }
}
