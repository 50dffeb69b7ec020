/*
 * Fills the injected fields of a FullscreenTvPlayerActivity from ten Dagger providers. The
 * constructor, or create, stores the providers once. injectMembers then pulls one value from each
 * provider and writes it directly into the activity's fields, so those fields must be reachable
 * from this package. The first seven fields share names and types with the @Inject fields of
 * DataLoadingActivity, and the last three are set from providers whose names differ from the
 * fields they fill.
 */
package com.taltaria.quadenex.activities;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;
import com.taltaria.quadenex.util.PreferencesStore;
import com.taltaria.quadenex.util.PurchaseManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FullscreenTvPlayerActivityInjector implements MembersInjector<FullscreenTvPlayerActivity> {
  /**
   * Providers are kept instead of values, so every injectMembers call asks them again, and whether
   * that yields a fresh or a shared object depends on each provider's binding.
   */
  private final Provider<DataLoader> dataLoaderProvider;

  private final Provider<EpgNavigator> sessionManagerProvider;

  private final Provider<PreferencesStore> profileManagerProvider;

  private final Provider<DialogHelper> permissionHelperProvider;

  private final Provider<PurchaseManager> routerProvider;

  private final Provider<PreferenceStorage> analyticsTrackerProvider;

  private final Provider<AnalyticsTracker> configProviderProvider;

  private final Provider<QuadenexQueries> databaseHelperProvider;

  private final Provider<FeedbackSender> playerConfigProvider;

  private final Provider<com.tordaria.zabava.epg.EpgRepository> settingsRepositoryProvider;

  public FullscreenTvPlayerActivityInjector(Provider<DataLoader> dataLoaderProvider, Provider<EpgNavigator> sessionManagerProvider, Provider<PreferencesStore> profileManagerProvider, Provider<DialogHelper> permissionHelperProvider, Provider<PurchaseManager> routerProvider, Provider<PreferenceStorage> analyticsTrackerProvider, Provider<AnalyticsTracker> configProviderProvider, Provider<QuadenexQueries> databaseHelperProvider, Provider<FeedbackSender> playerConfigProvider, Provider<com.tordaria.zabava.epg.EpgRepository> settingsRepositoryProvider) {
    // These assert checks run only when JVM assertions are enabled. Otherwise a null provider is
    // stored and fails later, when injectMembers calls get on it.
    assert dataLoaderProvider != null;
    this.dataLoaderProvider = dataLoaderProvider;
    assert sessionManagerProvider != null;
    this.sessionManagerProvider = sessionManagerProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert permissionHelperProvider != null;
    this.permissionHelperProvider = permissionHelperProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert configProviderProvider != null;
    this.configProviderProvider = configProviderProvider;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
    assert playerConfigProvider != null;
    this.playerConfigProvider = playerConfigProvider;
    assert settingsRepositoryProvider != null;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  /**
   * Behaves the same as the constructor, and because all ten provider types differ, a swapped
   * argument fails to compile.
   */
  public static MembersInjector<FullscreenTvPlayerActivity> create(Provider<DataLoader> dataLoaderProvider, Provider<EpgNavigator> sessionManagerProvider, Provider<PreferencesStore> profileManagerProvider, Provider<DialogHelper> permissionHelperProvider, Provider<PurchaseManager> routerProvider, Provider<PreferenceStorage> analyticsTrackerProvider, Provider<AnalyticsTracker> configProviderProvider, Provider<QuadenexQueries> databaseHelperProvider, Provider<FeedbackSender> playerConfigProvider, Provider<com.tordaria.zabava.epg.EpgRepository> settingsRepositoryProvider) {
    return new FullscreenTvPlayerActivityInjector(dataLoaderProvider, sessionManagerProvider, profileManagerProvider, permissionHelperProvider, routerProvider, analyticsTrackerProvider, configProviderProvider, databaseHelperProvider, playerConfigProvider, settingsRepositoryProvider);
  }

  @Override
  public void injectMembers(FullscreenTvPlayerActivity instance) {
    // A null target is rejected with NullPointerException before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get is called once per injection, in this order, so an exception from one
    // provider leaves every later field unset.
    instance.dataLoader = dataLoaderProvider.get();
    instance.sessionManager = sessionManagerProvider.get();
    instance.profileManager = profileManagerProvider.get();
    instance.permissionHelper = permissionHelperProvider.get();
    instance.router = routerProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
    instance.configProvider = configProviderProvider.get();
    // databaseHelperProvider supplies epgRepository, playerConfigProvider supplies
    // purchaseInteractor, and settingsRepositoryProvider supplies epgInteractor. The field names,
    // not the provider names, show where each value lands.
    instance.epgRepository = databaseHelperProvider.get();
    instance.purchaseInteractor = playerConfigProvider.get();
    instance.epgInteractor = settingsRepositoryProvider.get();
  }
}
