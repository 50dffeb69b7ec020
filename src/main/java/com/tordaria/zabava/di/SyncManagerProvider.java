package com.tordaria.zabava.di;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.PurchaseManager;

/**
 * Builds PurchaseManager from four providers: loader, API, queries, and the AnalyticsTracker held
 * in storageProvider despite its name. A new manager is built per provide() call.
 */
public final class SyncManagerProvider implements a.a.b_2 {
  private final AppModule module;

  private final b.a.a_2<DataLoader> loaderProvider;

  private final b.a.a_2<QuadenexApi> apiProvider;

  private final b.a.a_2<QuadenexQueries> databaseProvider;

  private final b.a.a_2<AnalyticsTracker> storageProvider;

  public SyncManagerProvider(
      AppModule module,
      b.a.a_2<DataLoader> loaderProvider,
      b.a.a_2<QuadenexApi> apiProvider,
      b.a.a_2<QuadenexQueries> databaseProvider,
      b.a.a_2<AnalyticsTracker> storageProvider) {
    // Asserts run only when enabled; with them off a null provider fails at the first provide().
    assert module != null;
    this.module = module;
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public PurchaseManager provide() {
    return a.a.c_2.a(
        module.providePurchaseManager(
            loaderProvider.b(), apiProvider.b(), databaseProvider.b(), storageProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<PurchaseManager> create(
      AppModule module,
      b.a.a_2<DataLoader> loaderProvider,
      b.a.a_2<QuadenexApi> apiProvider,
      b.a.a_2<QuadenexQueries> databaseProvider,
      b.a.a_2<AnalyticsTracker> storageProvider) {
    return new SyncManagerProvider(
        module, loaderProvider, apiProvider, databaseProvider, storageProvider);
  }

  @Override
  public Object b() {
    return provide();
  }
}
