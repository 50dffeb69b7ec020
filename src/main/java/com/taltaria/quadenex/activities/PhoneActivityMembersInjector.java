/*
 * Fills twelve dependency fields of a PhoneActivity from twelve providers. The first seven use the
 * same fields and provider pairings as the DataLoadingActivity injector. The other five supply a
 * QuadenexQueries, an AuthManager, a CallbackList, an AppRouter and a FavouritesRepository.
 * Providers are stored once at construction, and each injectMembers call asks every one of them
 * for a value in the written order, so one injector can serve many activity instances.
 */
package com.taltaria.quadenex.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.PurchaseManager;
import com.tordaria.zabava.favourites.FavouritesRepository;
import com.tordaria.zabava.f.a.AuthManager;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.util.CallbackList;

public final class PhoneActivityMembersInjector implements MembersInjector<PhoneActivity> {
  private final Provider<DataLoader> dataLoader;
  private final Provider<EpgNavigator> configRepository;
  private final Provider<PreferencesStore> sessionRepository;
  private final Provider<DialogHelper> channelRepository;
  private final Provider<PurchaseManager> purchaseManager;
  private final Provider<PreferenceStorage> playerSettings;
  private final Provider<AnalyticsTracker> preferenceStorage;
  private final Provider<QuadenexQueries> databaseHelper;
  /**
   * These provider field names do not describe what they hold. The AuthManager provider fills
   * authManager, mediaProvider fills sessionTracker, resourceResolver fills navigator and
   * timeService fills appComponentHolder. The assignments in injectMembers are the only record of
   * this pairing.
   */
  private final Provider<AuthManager> analyticsTracker;
  private final Provider<CallbackList> mediaProvider;
  private final Provider<AppRouter> resourceResolver;
  private final Provider<FavouritesRepository> timeService;

  public PhoneActivityMembersInjector(Provider<DataLoader> dataLoader, Provider<EpgNavigator> configRepository, Provider<PreferencesStore> sessionRepository, Provider<DialogHelper> channelRepository, Provider<PurchaseManager> purchaseManager, Provider<PreferenceStorage> playerSettings, Provider<AnalyticsTracker> preferenceStorage, Provider<QuadenexQueries> databaseHelper, Provider<AuthManager> analyticsTracker, Provider<CallbackList> mediaProvider, Provider<AppRouter> resourceResolver, Provider<FavouritesRepository> timeService) {
    // With assertions disabled these checks do nothing, and a null provider is only noticed when
    // injectMembers calls get() on it.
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
    assert databaseHelper != null;
    this.databaseHelper = databaseHelper;
    assert analyticsTracker != null;
    this.analyticsTracker = analyticsTracker;
    assert mediaProvider != null;
    this.mediaProvider = mediaProvider;
    assert resourceResolver != null;
    this.resourceResolver = resourceResolver;
    assert timeService != null;
    this.timeService = timeService;
  }

  /**
   * Every parameter has a distinct Provider type, so an argument in the wrong position fails to
   * compile instead of filling the wrong field.
   */
  public static MembersInjector<PhoneActivity> create(Provider<DataLoader> dataLoader, Provider<EpgNavigator> configRepository, Provider<PreferencesStore> sessionRepository, Provider<DialogHelper> channelRepository, Provider<PurchaseManager> purchaseManager, Provider<PreferenceStorage> playerSettings, Provider<AnalyticsTracker> preferenceStorage, Provider<QuadenexQueries> databaseHelper, Provider<AuthManager> analyticsTracker, Provider<CallbackList> mediaProvider, Provider<AppRouter> resourceResolver, Provider<FavouritesRepository> timeService) { 
    return new PhoneActivityMembersInjector(dataLoader, configRepository, sessionRepository, channelRepository, purchaseManager, playerSettings, preferenceStorage, databaseHelper, analyticsTracker, mediaProvider, resourceResolver, timeService);
  }

  @Override
  public void injectMembers(PhoneActivity instance) {
    // The null check comes before any get() call, so a null activity leaves every provider
    // untouched.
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
    // The remaining five assignments set the fields this activity type adds. If any provider
    // throws, the fields after it keep their previous values.
    instance.database = this.databaseHelper.get();
    instance.authManager = this.analyticsTracker.get();
    instance.sessionTracker = this.mediaProvider.get();
    instance.navigator = this.resourceResolver.get();
    instance.appComponentHolder = this.timeService.get();
  }
}
