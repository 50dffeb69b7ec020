/*
 * Builds an EpgNavigator through ServiceModule.createService from a QuadenexQueries, a
 * DialogHelper, a PreferenceStorage and an AnalyticsTracker. createService always constructs a new
 * EpgNavigator, so each get() returns a separate navigator. The DialogHelper type matches what
 * GatewayFactory supplies, and the AnalyticsTracker type matches what
 * ContextModule.createQuadenexClient returns.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuadenexServiceFactory implements Factory<EpgNavigator> {
  private final ServiceModule module;
  private final Provider<QuadenexQueries> databaseProvider;
  private final Provider<DialogHelper> gatewayProvider;
  /**
   * dataProvider supplies the PreferenceStorage that createService receives as config, and
   * utilsProvider supplies the AnalyticsTracker.
   */
  private final Provider<PreferenceStorage> dataProvider;
  private final Provider<AnalyticsTracker> utilsProvider;

  public QuadenexServiceFactory(
      ServiceModule module,
      Provider<QuadenexQueries> databaseProvider,
      Provider<DialogHelper> gatewayProvider,
      Provider<PreferenceStorage> dataProvider,
      Provider<AnalyticsTracker> utilsProvider) {
    assert module != null;
    this.module = module;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert gatewayProvider != null;
    this.gatewayProvider = gatewayProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  public static Factory<EpgNavigator> create(
      ServiceModule module,
      Provider<QuadenexQueries> databaseProvider,
      Provider<DialogHelper> gatewayProvider,
      Provider<PreferenceStorage> dataProvider,
      Provider<AnalyticsTracker> utilsProvider) {
    return new QuadenexServiceFactory(
        module, databaseProvider, gatewayProvider, dataProvider, utilsProvider);
  }

  @Override
  public EpgNavigator get() {
    return provideService();
  }

  public EpgNavigator provideService() {
    // The four gets run in createService's parameter order: database, gateway, preference storage,
    // tracker.
    return Preconditions.checkNotNull(
        module.createService(
            databaseProvider.get(), gatewayProvider.get(), dataProvider.get(), utilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
