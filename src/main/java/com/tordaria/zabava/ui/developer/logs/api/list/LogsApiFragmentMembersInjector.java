/*
 * Fills a LogsApiFragment's injected members from eight providers in one pass. The constructor and
 * create store the providers. injectMembers hands seven of them to BaseFragmentMembersInjector's
 * static inject methods and the last one, the LogsApiPresenter provider, to
 * PresenterSupportFragmentMembersInjector. Each provider goes to the inject call matching its
 * constructor position, so adding one means changing the fields, the constructor, create and
 * injectMembers together.
 */
package com.tordaria.zabava.ui.developer.logs.api.list;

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
import com.tordaria.zabava.ui.developer.logs.api.presenter.LogsApiPresenter;
import com.tordaria.zabava.util.CallbackList;

public final class LogsApiFragmentMembersInjector implements MembersInjector<LogsApiFragment> {
  private final Provider<PreferencesStore> sessionProvider;
  private final Provider<DialogHelper> channelProvider;
  private final Provider<PreferenceStorage> deviceProvider;
  private final Provider<CallbackList> profileProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<AppRouter> messageProvider;
  private final Provider<RemoteConfigManager> firebaseProvider;
  /**
   * Each final field keeps the provider given at the same constructor position and is never
   * replaced after construction.
   */
  private final Provider<LogsApiPresenter> presenterProvider;

  public LogsApiFragmentMembersInjector(
      Provider<PreferencesStore> sessionProvider,
      Provider<DialogHelper> channelProvider,
      Provider<PreferenceStorage> deviceProvider,
      Provider<CallbackList> profileProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<AppRouter> messageProvider,
      Provider<RemoteConfigManager> firebaseProvider,
      Provider<LogsApiPresenter> presenterProvider) {
    // These asserts run only when Java assertions are enabled; otherwise a null provider is stored
    // here without any check.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert channelProvider != null;
    this.channelProvider = channelProvider;
    assert deviceProvider != null;
    this.deviceProvider = deviceProvider;
    assert profileProvider != null;
    this.profileProvider = profileProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert messageProvider != null;
    this.messageProvider = messageProvider;
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it adds no checks of its own.
   */
  public static MembersInjector<LogsApiFragment> create(
      Provider<PreferencesStore> sessionProvider,
      Provider<DialogHelper> channelProvider,
      Provider<PreferenceStorage> deviceProvider,
      Provider<CallbackList> profileProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<AppRouter> messageProvider,
      Provider<RemoteConfigManager> firebaseProvider,
      Provider<LogsApiPresenter> presenterProvider) {
    return new LogsApiFragmentMembersInjector(
        sessionProvider,
        channelProvider,
        deviceProvider,
        profileProvider,
        analyticsProvider,
        messageProvider,
        firebaseProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(LogsApiFragment instance) {
    // A null fragment fails at once with this message, before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The seven BaseFragmentMembersInjector calls run first, in constructor order: sessionProvider
    // goes to injectSettings, channelProvider to injectNetworkState, and so on down to
    // firebaseProvider and injectFirebaseTracker.
    BaseFragmentMembersInjector.injectSettings(instance, sessionProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, channelProvider);
    BaseFragmentMembersInjector.injectRepository(instance, deviceProvider);
    BaseFragmentMembersInjector.injectRouter(instance, profileProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, analyticsProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, messageProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, firebaseProvider);
    // Passes the provider itself, not an instance, so when get is called is left to
    // injectPresenter.
    PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
