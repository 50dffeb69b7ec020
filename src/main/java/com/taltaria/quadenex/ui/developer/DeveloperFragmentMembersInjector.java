/*
 * Dagger members injector for DeveloperFragment. It holds eight providers; injectMembers hands
 * seven of them, one each, to static helpers of BaseFragmentMembersInjector to fill the inherited
 * base-fragment fields, then sets the fragment's own dataCleaner from the DataSyncManager
 * provider. The constructor checks each provider with an assert before storing it, create is a
 * static factory taking the same parameters in the same order, and injectMembers rejects a null
 * fragment before any provider is called.
 */
package com.taltaria.quadenex.ui.developer;

import com.taltaria.quadenex.fragments.BaseFragmentMembersInjector;
import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.f.b.DataSyncManager;
import com.tordaria.zabava.firebase.RemoteConfigManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.util.CallbackList;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeveloperFragmentMembersInjector implements MembersInjector<DeveloperFragment> {
  /**
   * Handed to injectSettings.
   */
  private final Provider<PreferencesStore> preferencesStoreProvider;

  /**
   * Handed to injectNetworkState.
   */
  private final Provider<DialogHelper> dialogHelperProvider;

  /**
   * Handed to injectRepository.
   */
  private final Provider<PreferenceStorage> preferenceStorageProvider;

  /**
   * Handed to injectRouter.
   */
  private final Provider<CallbackList> callbackListProvider;

  /**
   * Handed to injectDownloadManager.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  /**
   * Handed to injectMenuController.
   */
  private final Provider<AppRouter> appRouterProvider;

  /**
   * Supplies a RemoteConfigManager, handed to injectFirebaseTracker.
   */
  private final Provider<RemoteConfigManager> firebaseProvider;

  /**
   * The only provider used directly; it feeds dataCleaner.
   */
  private final Provider<DataSyncManager> dataSyncManagerProvider;

  public DeveloperFragmentMembersInjector(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> firebaseProvider,
      Provider<DataSyncManager> dataSyncManagerProvider) {  
    // With assertions disabled, a null provider is stored without complaint and fails only when
    // injectMembers calls it.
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
    assert firebaseProvider != null;
    this.firebaseProvider = firebaseProvider;
    assert dataSyncManagerProvider != null;
    this.dataSyncManagerProvider = dataSyncManagerProvider;
  }

  public static MembersInjector<DeveloperFragment> create(
      Provider<PreferencesStore> preferencesStoreProvider,
      Provider<DialogHelper> dialogHelperProvider,
      Provider<PreferenceStorage> preferenceStorageProvider,
      Provider<CallbackList> callbackListProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<AppRouter> appRouterProvider,
      Provider<RemoteConfigManager> firebaseProvider,
      Provider<DataSyncManager> dataSyncManagerProvider) {
    // Arguments are passed through in the constructor's parameter order; because each provider has
    // a different generic type, a misplaced one fails to compile.
    return new DeveloperFragmentMembersInjector(
        preferencesStoreProvider,
        dialogHelperProvider,
        preferenceStorageProvider,
        callbackListProvider,
        analyticsTrackerProvider,
        appRouterProvider,
        firebaseProvider,
        dataSyncManagerProvider);
  }

  @Override
  public void injectMembers(DeveloperFragment instance) {
    // Checked first, so no provider is called for a missing target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected first, then the subclass field. Each helper receives exactly
    // one provider, and the pairings hold as written: for example, injectNetworkState gets the
    // DialogHelper provider and injectRouter the CallbackList provider.
    BaseFragmentMembersInjector.injectSettings(instance, preferencesStoreProvider);
    BaseFragmentMembersInjector.injectNetworkState(instance, dialogHelperProvider);
    BaseFragmentMembersInjector.injectRepository(instance, preferenceStorageProvider);
    BaseFragmentMembersInjector.injectRouter(instance, callbackListProvider);
    BaseFragmentMembersInjector.injectDownloadManager(instance, analyticsTrackerProvider);
    BaseFragmentMembersInjector.injectMenuController(instance, appRouterProvider);
    BaseFragmentMembersInjector.injectFirebaseTracker(instance, firebaseProvider);
    // Set last; if an earlier provider throws, dataCleaner stays null.
    instance.dataCleaner = dataSyncManagerProvider.get();
  }
}
