/*
 * Sets a DoubleBannerView's database, navigator and analytics fields from three providers, taking
 * a fresh get() from each one on every injectMembers call. The providers are fixed at
 * construction, and create is a static shortcut for the constructor.
 */
package com.taltaria.quadenex.view;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.util.EpgNavigator;

public final class DoubleBannerViewInjector implements MembersInjector<DoubleBannerView> {
  private final Provider<QuadenexQueries> databaseProvider;
  /**
   * Supplies the EpgNavigator that is placed in the view's navigator field.
   */
  private final Provider<EpgNavigator> settingsProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;

  public DoubleBannerViewInjector(Provider<QuadenexQueries> databaseProvider, Provider<EpgNavigator> settingsProvider, Provider<AnalyticsTracker> analyticsProvider) {
    // These asserts only take effect when assertions are enabled; otherwise a null provider is
    // stored as it is.
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<DoubleBannerView> create(Provider<QuadenexQueries> databaseProvider, Provider<EpgNavigator> settingsProvider, Provider<AnalyticsTracker> analyticsProvider) {
    return new DoubleBannerViewInjector(databaseProvider, settingsProvider, analyticsProvider);
  }

  @Override
  public void injectMembers(DoubleBannerView instance) {
    // A null target is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.database = databaseProvider.get();
    instance.navigator = settingsProvider.get();
    instance.analytics = analyticsProvider.get();
  }
}
