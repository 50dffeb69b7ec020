/*
 * Fills the dependency fields of LogApiRecordFragment from eight providers captured at
 * construction. The first seven go to base-fragment fields through static
 * BaseFragmentMembersInjector helpers, and the eighth supplies the presenter through
 * PresenterSupportFragmentMembersInjector. The provider objects themselves are handed to these
 * helpers, one helper call per provider, in a fixed order each time injectMembers runs.
 */
package com.tordaria.zabava.ui.developer.logs.api.record;

import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.common.PresenterSupportFragmentMembersInjector;
import com.tordaria.zabava.ui.developer.logs.api.presenter.LogsApiRouter;
import com.tordaria.zabava.util.CallbackList;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogApiRecordFragment_MembersInjector implements MembersInjector<LogApiRecordFragment> {
  private final Provider<PreferencesStore> preferencesStoreProvider;

  private final Provider<DialogHelper> dialogHelperProvider;

  /**
   * Holds the PreferenceStorage provider despite its name, and feeds injectRepository.
   */
  private final Provider<PreferenceStorage> quadenexProvider;

  private final Provider<CallbackList> callbackListProvider;

  /**
   * Holds the AnalyticsTracker provider, and feeds injectDownloadManager.
   */
  private final Provider<AnalyticsTracker> quadenexDbProvider;

  private final Provider<AppRouter> routerProvider;

  private final Provider<RemoteConfigManager> firebaseProvider;

  private final Provider<LogsApiRouter> presenterProvider;

  public LogApiRecordFragment_MembersInjector(Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider, Provider<PreferenceStorage> quadenexProvider,
      Provider<CallbackList> callbackListProvider, Provider<AnalyticsTracker> quadenexDbProvider,
      Provider<AppRouter> routerProvider, Provider<RemoteConfigManager> firebaseProvider, Provider<LogsApiRouter> presenterProvider) {
    // These asserts only check when assertions are enabled. Otherwise a null provider is stored
    // here and only shows up when injectMembers passes it on.
    assert preferencesStoreProvider != null;
    this.preferencesStoreProvider = preferencesStoreProvider;
    assert dialogHelperProvider != null;
    this.dialogHelperProvider = dialogHelperProvider;
    assert quadenexProvider != null;
    this.quadenexProvider = quadenexProvider;
    assert callbackListProvider != null;
    this.callbackListProvider = callbackListProvider;
    assert quadenexDbProvider != null;
    this.quadenexDbProvider = quadenexDbProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that takes the same eight providers in the same order as the constructor.
   */
  public static MembersInjector<LogApiRecordFragment> create(Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider, Provider<PreferenceStorage> quadenexProvider,
      Provider<CallbackList> callbackListProvider, Provider<AnalyticsTracker> quadenexDbProvider,
      Provider<AppRouter> routerProvider, Provider<RemoteConfigManager> firebaseProvider, Provider<LogsApiRouter> presenterProvider) {  
      return new LogApiRecordFragment_MembersInjector(preferencesStoreProvider, dialogHelperProvider, quadenexProvider, callbackListProvider, quadenexDbProvider, routerProvider, firebaseProvider, presenterProvider);
  }

  @Override
  public void injectMembers(LogApiRecordFragment instance) {
    // A null target is rejected before any helper runs, so no field is ever written for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Which provider fills which field is fixed by these calls, not by the field names. For
    // example, callbackListProvider goes to injectRouter and routerProvider goes to
    // injectMenuController.
    BaseFragmentMembersInjector.injectSettings(instance, preferencesStoreProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, dialogHelperProvider);
    BaseFragmentMembersInjector.injectRepository(instance, quadenexProvider);
    BaseFragmentMembersInjector.injectRouter(instance, callbackListProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, quadenexDbProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, routerProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, firebaseProvider);
    // The presenter is injected last, from the one provider typed to this fragment's
    // LogsApiRouter.
    PresenterSupportFragmentMembersInjector.injectPresenter(instance, presenterProvider);
  }
}
