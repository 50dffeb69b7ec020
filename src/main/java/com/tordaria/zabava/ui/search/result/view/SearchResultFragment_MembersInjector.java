/*
 * Fills the injected fields of a SearchResultFragment from eight providers. The first seven go to
 * the BaseFragment injection helpers, and the last one sets the presenter. The constructor and
 * create only store the providers; nothing is fetched from them until injectMembers runs.
 * injectMembers rejects a null fragment, then passes each provider to its static injector,
 * base-class fields first and the presenter last.
 */
package com.tordaria.zabava.ui.search.result.view;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterSupportFragmentMembersInjector;
import com.tordaria.zabava.ui.search.result.adapter.SearchResultPresenter;
import com.tordaria.zabava.util.CallbackList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchResultFragment_MembersInjector
    implements MembersInjector<SearchResultFragment> {
  /**
   * Each provider is kept for the injector's lifetime and handed on only when injectMembers runs.
   */
  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<CallbackList> callbackListProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<SearchResultPresenter> presenterProvider;

  public SearchResultFragment_MembersInjector(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<SearchResultPresenter> presenterProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored without a check.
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
   * A static factory that does the same as the constructor, taking the providers in the same
   * order.
   */
  public static MembersInjector<SearchResultFragment> create(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<SearchResultPresenter> presenterProvider) {
    return new SearchResultFragment_MembersInjector(
        preferencesStoreProvider,
        dialogHelperProvider,
        preferenceStorageProvider,
        callbackListProvider,
        analyticsTrackerProvider,
        appRouterProvider,
        remoteConfigManagerProvider,
        presenterProvider);
  }

  @Override
  public void injectMembers(SearchResultFragment instance) {
    // A null fragment is rejected with a NullPointerException before any provider is handed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each helper receives the provider itself rather than a value, so that helper decides what is
    // fetched and when.
    BaseFragmentMembersInjector.injectSettings(instance, preferencesStoreProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, dialogHelperProvider);
    BaseFragmentMembersInjector.injectRepository(instance, preferenceStorageProvider);
    BaseFragmentMembersInjector.injectRouter(instance, callbackListProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, analyticsTrackerProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, appRouterProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, remoteConfigManagerProvider);
    // The presenter is set last, after every base-fragment field.
    PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
