package com.tordaria.zabava.di;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.DialogHelper;
import com.taltaria.quadenex.util.EpgNavigator;

/**
 * Supplies EpgNavigator through ServiceModule.createService. Every request builds a new navigator.
 */
public final class QuadenexServiceFactory implements a.a.b_2<EpgNavigator> {
  private final ServiceModule module;
  private final b.a.a_2<QuadenexQueries> databaseProvider;
  private final b.a.a_2<DialogHelper> gatewayProvider;
  /**
   * dataProvider supplies the PreferenceStorage and utilsProvider the AnalyticsTracker.
   */
  private final b.a.a_2<PreferenceStorage> dataProvider;
  private final b.a.a_2<AnalyticsTracker> utilsProvider;

  public QuadenexServiceFactory(
      ServiceModule module,
      b.a.a_2<QuadenexQueries> databaseProvider,
      b.a.a_2<DialogHelper> gatewayProvider,
      b.a.a_2<PreferenceStorage> dataProvider,
      b.a.a_2<AnalyticsTracker> utilsProvider) {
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

  public static a.a.b_2<EpgNavigator> create(
      ServiceModule module,
      b.a.a_2<QuadenexQueries> databaseProvider,
      b.a.a_2<DialogHelper> gatewayProvider,
      b.a.a_2<PreferenceStorage> dataProvider,
      b.a.a_2<AnalyticsTracker> utilsProvider) {
    return new QuadenexServiceFactory(
        module, databaseProvider, gatewayProvider, dataProvider, utilsProvider);
  }

  @Override
  public EpgNavigator b() {
    return provideService();
  }

  public EpgNavigator provideService() {
    // Order: queries, helper, preferences, tracker. All four providers are asked again on each
    // call.
    return a.a.c_2.a(
        module.createService(
            databaseProvider.b(), gatewayProvider.b(), dataProvider.b(), utilsProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
