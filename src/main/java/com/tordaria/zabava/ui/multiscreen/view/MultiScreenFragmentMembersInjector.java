/*
 * Dagger members injector for MultiScreenFragment. It holds one Provider per dependency, and
 * injectMembers hands each one to a static inject method. Seven providers go to
 * BaseFragmentMembersInjector methods, and the presenter provider goes to
 * PresenterSupportFragmentMembersInjector. create builds the same object as the constructor,
 * taking the providers in the same order.
 */
package com.tordaria.zabava.ui.multiscreen.view;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterSupportFragmentMembersInjector;
import com.tordaria.zabava.ui.multiscreen.devices.DevicesPresenter;
import com.tordaria.zabava.util.CallbackList;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MultiScreenFragmentMembersInjector implements MembersInjector<MultiScreenFragment> {
  /**
   * Each provider is stored unchanged at construction and read only in injectMembers.
   */
  private final Provider<PreferenceStorage> apiProvider;

  private final Provider<CallbackList> resourceResolverProvider;

  private final Provider<PreferencesStore> devicesInteractorProvider;

  private final Provider<DialogHelper> profileInteractorProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<RemoteConfigManager> firebaseProvider;

  private final Provider<AppRouter> errorMessageResolverProvider;

  private final Provider<DevicesPresenter> presenterProvider;

  public MultiScreenFragmentMembersInjector(
      Provider<PreferencesStore> devicesInteractorProvider,
      Provider<DialogHelper> profileInteractorProvider,
      Provider<PreferenceStorage> apiProvider,
      Provider<CallbackList> resourceResolverProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<AppRouter> errorMessageResolverProvider,
      Provider<RemoteConfigManager> firebaseProvider,
      Provider<DevicesPresenter> presenterProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored as
    // is.
    assert devicesInteractorProvider != null;
    this.devicesInteractorProvider = devicesInteractorProvider;
    assert profileInteractorProvider != null;
    this.profileInteractorProvider = profileInteractorProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert resourceResolverProvider != null;
    this.resourceResolverProvider = resourceResolverProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert errorMessageResolverProvider != null;
    this.errorMessageResolverProvider = errorMessageResolverProvider;
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Passes its arguments straight to the constructor, so both share one parameter order. Swapping
   * two providers of different types does not compile, which keeps call sites aligned.
   */
  public static MembersInjector<MultiScreenFragment> create(
      Provider<PreferencesStore> devicesInteractorProvider,
      Provider<DialogHelper> profileInteractorProvider,
      Provider<PreferenceStorage> apiProvider,
      Provider<CallbackList> resourceResolverProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<AppRouter> errorMessageResolverProvider,
      Provider<RemoteConfigManager> firebaseProvider,
      Provider<DevicesPresenter> presenterProvider) {
    return new MultiScreenFragmentMembersInjector(devicesInteractorProvider, profileInteractorProvider, apiProvider, resourceResolverProvider, analyticsProvider, errorMessageResolverProvider, firebaseProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MultiScreenFragment instance) {
    // Rejects a null fragment before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider each inject method receives is fixed here, so changing a pairing changes which
    // dependency the fragment gets.
    BaseFragmentMembersInjector.injectSettings(instance, devicesInteractorProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, profileInteractorProvider);
    BaseFragmentMembersInjector.injectRepository(instance, apiProvider);
    BaseFragmentMembersInjector.injectRouter(instance, resourceResolverProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, analyticsProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, errorMessageResolverProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, firebaseProvider);
    // The presenter provider goes through the presenter base class's own injector, after the seven
    // base fragment dependencies.
    PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
