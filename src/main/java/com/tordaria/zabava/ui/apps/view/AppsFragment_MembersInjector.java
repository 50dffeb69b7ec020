/*
 * Fills an AppsFragment's fields through Dagger's MembersInjector contract. It holds eight
 * providers, given either to the constructor or to create. injectMembers hands each provider to a
 * static setter. Seven BaseFragmentMembersInjector setters fill the base-class fields, then
 * PresenterSupportFragmentMembersInjector.injectPresenter fills the AppsPresenter. Each setter
 * receives the provider itself rather than a value taken from it.
 */
package com.tordaria.zabava.ui.apps.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.apps.presenter.AppsPresenter;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterSupportFragmentMembersInjector;
import com.tordaria.zabava.util.CallbackList;

public final class AppsFragment_MembersInjector implements MembersInjector<AppsFragment> {
  /**
   * Supplies the PreferencesStore that injectMembers passes to injectSettings.
   */
  private final Provider<PreferencesStore> apiProvider;

  /**
   * Supplies the DialogHelper passed to injectNetworkState.
   */
  private final Provider<DialogHelper> sessionProvider;

  /**
   * Supplies the PreferenceStorage passed to injectRepository.
   */
  private final Provider<PreferenceStorage> resourceProvider;

  /**
   * Supplies the CallbackList passed to injectRouter.
   */
  private final Provider<CallbackList> configProvider;

  /**
   * Supplies the AnalyticsTracker passed to injectDownloadManager.
   */
  private final Provider<AnalyticsTracker> networkProvider;

  /**
   * Supplies the AppRouter passed to injectMenuController.
   */
  private final Provider<AppRouter> routerProvider;

  /**
   * Supplies the RemoteConfigManager passed to injectFirebaseTracker.
   */
  private final Provider<RemoteConfigManager> firebaseProvider;

  private final Provider<AppsPresenter> presenterProvider;

  public AppsFragment_MembersInjector(
      Provider<PreferencesStore> apiProvider,
      Provider<DialogHelper> sessionProvider,
      Provider<PreferenceStorage> resourceProvider,
      Provider<CallbackList> configProvider,
      Provider<AnalyticsTracker> networkProvider,
      Provider<AppRouter> routerProvider,
      Provider<RemoteConfigManager> firebaseProvider,
      Provider<AppsPresenter> presenterProvider) {
    // These assert checks run only when Java assertions are enabled. Otherwise a null provider is
    // stored unchecked and shows up only when it is used.
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert networkProvider != null;
    this.networkProvider = networkProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that does the same as the constructor, with the same parameter order.
   */
  public static MembersInjector<AppsFragment> create(
      Provider<PreferencesStore> apiProvider,
      Provider<DialogHelper> sessionProvider,
      Provider<PreferenceStorage> resourceProvider,
      Provider<CallbackList> configProvider,
      Provider<AnalyticsTracker> networkProvider,
      Provider<AppRouter> routerProvider,
      Provider<RemoteConfigManager> firebaseProvider,
      Provider<AppsPresenter> presenterProvider) {
    return new AppsFragment_MembersInjector(
        apiProvider,
        sessionProvider,
        resourceProvider,
        configProvider,
        networkProvider,
        routerProvider,
        firebaseProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(AppsFragment instance) {
    // A null fragment fails here with a NullPointerException before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragmentMembersInjector.injectSettings(instance, apiProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, sessionProvider);
    BaseFragmentMembersInjector.injectRepository(instance, resourceProvider);
    BaseFragmentMembersInjector.injectRouter(instance, configProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, networkProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, routerProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, firebaseProvider);
    // The presenter is injected last, after all the base-class fields.
    PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
