/*
 * Dagger members injector for any PresenterSupportFragment subclass. injectMembers passes the
 * first seven providers to the base-fragment helpers and then sets the presenter field. The static
 * injectPresenter sets only the presenter, which is how BadRegionFragment_MembersInjector finishes
 * its own injection.
 */
package com.tordaria.zabava.ui.common;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.util.CallbackList;

import dagger.MembersInjector;
import javax.inject.Provider;
import nucleus.presenter.Presenter;

public final class PresenterSupportFragmentMembersInjector<P extends Presenter> implements MembersInjector<PresenterSupportFragment<P>> {
  /**
   * Providers are kept as given, with no null checks; a null presenterProvider throws only when
   * get is called on it.
   */
  private Provider<PreferencesStore> routerProvider;

  private Provider<DialogHelper> screenProvider;

  private Provider<PreferenceStorage> dataManagerProvider;

  private Provider<CallbackList> apiProvider;

  private Provider<AnalyticsTracker> analyticsProvider;

  private Provider<AppRouter> uiRouterProvider;

  private Provider<RemoteConfigManager> firebaseProvider;

  private Provider<P> presenterProvider;

  public PresenterSupportFragmentMembersInjector(
      Provider<PreferencesStore> routerProvider,
      Provider<DialogHelper> screenProvider,
      Provider<PreferenceStorage> dataManagerProvider,
      Provider<CallbackList> apiProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<AppRouter> uiRouterProvider,
      Provider<RemoteConfigManager> firebaseProvider,
      Provider<P> presenterProvider) {
    this.routerProvider = routerProvider;
    this.screenProvider = screenProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.apiProvider = apiProvider;
    this.analyticsProvider = analyticsProvider;
    this.uiRouterProvider = uiRouterProvider;
    this.firebaseProvider = firebaseProvider;
    this.presenterProvider = presenterProvider;
  }

  public static <P extends Presenter> void injectPresenter(
      PresenterSupportFragment<P> instance, Provider<P> presenterProvider) {
    // Calls get once per call of this method. The value waits in the field until the lifecycle
    // delegate takes it through takePresenter.
    instance.presenter = presenterProvider.get();
  }

  @Override
  public void injectMembers(PresenterSupportFragment<P> instance) {
    // A null fragment is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragmentMembersInjector.injectSettings(instance, routerProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, screenProvider);
    BaseFragmentMembersInjector.injectRepository(instance, dataManagerProvider);
    BaseFragmentMembersInjector.injectRouter(instance, apiProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, analyticsProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, uiRouterProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, firebaseProvider);
    // Set after the base fields, and only one get call is made per injection.
    instance.presenter = presenterProvider.get();
  }
}
