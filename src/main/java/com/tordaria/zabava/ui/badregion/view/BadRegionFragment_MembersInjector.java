/*
 * Dagger members injector for BadRegionFragment. It holds one Provider per injected dependency,
 * and injectMembers passes each one to a static helper that writes into the fragment. The seven
 * base-fragment dependencies go first and the presenter goes last. The constructor, create and
 * injectMembers all take the providers in the same positional order, so any reordering must be
 * made in all three places.
 */
package com.tordaria.zabava.ui.badregion.view;

import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.badregion.presenter.BadRegionPresenter;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterSupportFragmentMembersInjector;
import com.tordaria.zabava.util.CallbackList;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BadRegionFragment_MembersInjector implements MembersInjector<BadRegionFragment> {
  /**
   * Each provider is final and set once in the constructor; the injector holds no other state.
   */
  private final Provider<PreferencesStore> routerProvider;

  private final Provider<DialogHelper> screenProvider;

  private final Provider<PreferenceStorage> dataManagerProvider;

  private final Provider<CallbackList> apiProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<AppRouter> uiRouterProvider;

  private final Provider<RemoteConfigManager> firebaseProvider;

  private final Provider<BadRegionPresenter> presenterProvider;

  public BadRegionFragment_MembersInjector(
      Provider<PreferencesStore> routerProvider,
      Provider<DialogHelper> screenProvider,
      Provider<PreferenceStorage> dataManagerProvider,
      Provider<CallbackList> apiProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<AppRouter> uiRouterProvider,
      Provider<RemoteConfigManager> firebaseProvider,
      Provider<BadRegionPresenter> presenterProvider) {
    // These assert checks run only when the JVM has assertions enabled. Otherwise a null provider
    // is stored as given and surfaces only when it is used.
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert screenProvider != null;
    this.screenProvider = screenProvider;
    assert dataManagerProvider != null;
    this.dataManagerProvider = dataManagerProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert uiRouterProvider != null;
    this.uiRouterProvider = uiRouterProvider;
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that forwards its eight arguments, in the same order, to the constructor.
   */
  public static MembersInjector<BadRegionFragment> create(
      Provider<PreferencesStore> routerProvider,
      Provider<DialogHelper> screenProvider,
      Provider<PreferenceStorage> dataManagerProvider,
      Provider<CallbackList> apiProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<AppRouter> uiRouterProvider,
      Provider<RemoteConfigManager> firebaseProvider,
      Provider<BadRegionPresenter> presenterProvider) {
    return new BadRegionFragment_MembersInjector(
        routerProvider,
        screenProvider,
        dataManagerProvider,
        apiProvider,
        analyticsProvider,
        uiRouterProvider,
        firebaseProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(BadRegionFragment instance) {
    // A null fragment is rejected before any provider is touched, so no partial injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is handed to a static helper of the base-fragment injector. The call order is
    // fixed, and these seven fill the base class's fields before the presenter is set.
    BaseFragmentMembersInjector.injectSettings(instance, routerProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, screenProvider);
    BaseFragmentMembersInjector.injectRepository(instance, dataManagerProvider);
    BaseFragmentMembersInjector.injectRouter(instance, apiProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, analyticsProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, uiRouterProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, firebaseProvider);
    // Sets the fragment's protected presenter field from one get call on the provider.
    // takePresenter later gives that instance to the lifecycle delegate.
    PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
