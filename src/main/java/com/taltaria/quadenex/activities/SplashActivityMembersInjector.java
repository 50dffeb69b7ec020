/*
 * Fills eight dependency fields of a SplashActivity from eight providers: the seven shared with
 * the DataLoadingActivity injector, plus an AuthManager that is written to authEvents. Providers
 * are kept from construction, and every injectMembers call pulls one value from each in the
 * written order.
 */
package com.taltaria.quadenex.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.f.a.AuthManager;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<DataLoader> dataLoader;
  private final Provider<EpgNavigator> configRepository;
  private final Provider<PreferencesStore> sessionRepository;
  private final Provider<DialogHelper> channelRepository;
  private final Provider<PurchaseManager> purchaseManager;
  private final Provider<PreferenceStorage> playerSettings;
  private final Provider<AnalyticsTracker> preferenceStorage;
  /**
   * This field holds the AuthManager provider, and injectMembers writes its value to authEvents.
   */
  private final Provider<AuthManager> analyticsTracker;

  public SplashActivityMembersInjector(Provider<DataLoader> dataLoader, Provider<EpgNavigator> configRepository, Provider<PreferencesStore> sessionRepository, Provider<DialogHelper> channelRepository, Provider<PurchaseManager> purchaseManager, Provider<PreferenceStorage> playerSettings, Provider<AnalyticsTracker> preferenceStorage, Provider<AuthManager> analyticsTracker) {
    // These checks are skipped unless assertions are enabled. When skipped, a null provider is
    // stored and fails later at get().
    assert dataLoader != null;
    this.dataLoader = dataLoader;
    assert configRepository != null;
    this.configRepository = configRepository;
    assert sessionRepository != null;
    this.sessionRepository = sessionRepository;
    assert channelRepository != null;
    this.channelRepository = channelRepository;
    assert purchaseManager != null;
    this.purchaseManager = purchaseManager;
    assert playerSettings != null;
    this.playerSettings = playerSettings;
    assert preferenceStorage != null;
    this.preferenceStorage = preferenceStorage;
    assert analyticsTracker != null;
    this.analyticsTracker = analyticsTracker;
  }

  /**
   * Each parameter has its own Provider type, so passing arguments in the wrong order is a compile
   * error.
   */
  public static MembersInjector<SplashActivity> create(Provider<DataLoader> dataLoader, Provider<EpgNavigator> configRepository, Provider<PreferencesStore> sessionRepository, Provider<DialogHelper> channelRepository, Provider<PurchaseManager> purchaseManager, Provider<PreferenceStorage> playerSettings, Provider<AnalyticsTracker> preferenceStorage, Provider<AuthManager> analyticsTracker) { 
    return new SplashActivityMembersInjector(dataLoader, configRepository, sessionRepository, channelRepository, purchaseManager, playerSettings, preferenceStorage, analyticsTracker);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity is rejected here, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataLoader = this.dataLoader.get();
    instance.sessionManager = this.configRepository.get();
    instance.profileManager = this.sessionRepository.get();
    instance.permissionHelper = this.channelRepository.get();
    instance.router = this.purchaseManager.get();
    instance.analyticsTracker = this.playerSettings.get();
    instance.configProvider = this.preferenceStorage.get();
    // authEvents is the only field this injector sets beyond the seven it shares with the
    // DataLoadingActivity injector.
    instance.authEvents = this.analyticsTracker.get();
  }
}
