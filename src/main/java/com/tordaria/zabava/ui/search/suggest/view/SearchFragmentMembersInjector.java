/*
 * Fills the injected fields of a SearchFragment from eight providers kept since construction.
 * Seven providers go in turn to static methods of BaseFragmentMembersInjector, and the eighth goes
 * to PresenterSupportFragmentMembersInjector, so the base-fragment fields are set before the
 * presenter. This class never calls get on a provider itself; it hands each one on unchanged,
 * together with the fragment.
 */
package com.tordaria.zabava.ui.search.suggest.view;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterSupportFragmentMembersInjector;
import com.tordaria.zabava.ui.search.suggest.presenter.SearchSuggestPresenter;
import com.tordaria.zabava.util.CallbackList;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Dagger members injector that fills the base-fragment fields and then the presenter of a
 * SearchFragment.
 */
public final class SearchFragmentMembersInjector implements MembersInjector<SearchFragment> {
  /**
   * Each provider field matches the constructor parameter of the same name, and injectMembers
   * fixes which inject method receives it.
   */
  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  private final Provider<PreferenceStorage> preferenceStorageProvider;

  private final Provider<CallbackList> callbackListProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<AppRouter> appRouterProvider;

  private final Provider<RemoteConfigManager> remoteConfigManagerProvider;

  private final Provider<SearchSuggestPresenter> presenterProvider;

  public SearchFragmentMembersInjector(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<SearchSuggestPresenter> presenterProvider) {
    // These asserts reject a null provider only when the JVM runs with assertions enabled; without
    // them a null is stored as is.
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
   * Static factory that only forwards its eight arguments, in the same order, to the constructor;
   * it returns the MembersInjector<SearchFragment> type, so callers don't need to name this class.
   */
  public static MembersInjector<SearchFragment> create(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> remoteConfigManagerProvider,
      Provider<SearchSuggestPresenter> presenterProvider) {
    return new SearchFragmentMembersInjector(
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
  public void injectMembers(SearchFragment instance) {
    // A null fragment fails with NullPointerException before any provider is handed on.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each base-fragment call takes the fragment and exactly one provider, and the pairing is
    // written out here. Adding a dependency therefore needs a new field, constructor and create
    // parameter, and a call in this list. The names of the called methods and of the providers
    // given to them are used exactly as they stand.
    BaseFragmentMembersInjector.injectSettings(instance, preferencesStoreProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, dialogHelperProvider);
    BaseFragmentMembersInjector.injectRepository(instance, preferenceStorageProvider);
    BaseFragmentMembersInjector.injectRouter(instance, callbackListProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, analyticsTrackerProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, appRouterProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, remoteConfigManagerProvider);
    // The presenter is injected last, after all seven base-fragment calls have run on the same
    // instance.
    PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
