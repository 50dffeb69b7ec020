package com.taltaria.quadenex.view;

import a.a_2;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.util.EpgNavigator;

/**
 * Fills the three injected fields of DoubleBannerView. The provider named settingsProvider
 * supplies the EpgNavigator.
 */
public final class DoubleBannerViewInjector implements a_2<DoubleBannerView> {
  private final b.a.a_2<QuadenexQueries> databaseProvider;
  private final b.a.a_2<EpgNavigator> settingsProvider;
  private final b.a.a_2<AnalyticsTracker> analyticsProvider;

  public DoubleBannerViewInjector(b.a.a_2<QuadenexQueries> databaseProvider, b.a.a_2<EpgNavigator> settingsProvider, b.a.a_2<AnalyticsTracker> analyticsProvider) {
    // Null providers are caught here only when assertions are enabled.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static a_2<DoubleBannerView> create(b.a.a_2<QuadenexQueries> databaseProvider, b.a.a_2<EpgNavigator> settingsProvider, b.a.a_2<AnalyticsTracker> analyticsProvider) {
    return new DoubleBannerViewInjector(databaseProvider, settingsProvider, analyticsProvider);
  }

  @Override
  public void a(DoubleBannerView instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Values are fetched when injection runs, not when the injector is built.
    instance.database = databaseProvider.b();
    instance.navigator = settingsProvider.b();
    instance.analytics = analyticsProvider.b();
  }
}
