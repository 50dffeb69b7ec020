/*
 * Builds PurchaseManager with AppModule.providePurchaseManager from four providers: loaderProvider
 * gives the DataLoader, apiProvider the QuadenexApi, databaseProvider the QuadenexQueries and
 * storageProvider the AnalyticsTracker. Each provide() reads all four in that order and builds a
 * new manager, with nothing cached between calls.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.sync.DataLoader;
import com.taltaria.quadenex.util.PurchaseManager;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncManagerProvider implements Factory<PurchaseManager> {
  private final AppModule module;

  private final Provider<DataLoader> loaderProvider;

  private final Provider<QuadenexApi> apiProvider;

  private final Provider<QuadenexQueries> databaseProvider;

  private final Provider<AnalyticsTracker> storageProvider;

  public SyncManagerProvider(
      AppModule module,
      Provider<DataLoader> loaderProvider,
      Provider<QuadenexApi> apiProvider,
      Provider<QuadenexQueries> databaseProvider,
      Provider<AnalyticsTracker> storageProvider) {
    // Asserts run only with assertions enabled. With them off, a null is stored here and surfaces
    // as NullPointerException in provide().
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
    // Dependencies are resolved left to right before the module runs, so an exception from any
    // provider stops construction. checkNotNull then rejects a null manager with the message
    // below.
    return Preconditions.checkNotNull(
        module.providePurchaseManager(
            loaderProvider.get(), apiProvider.get(), databaseProvider.get(), storageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PurchaseManager> create(
      AppModule module,
      Provider<DataLoader> loaderProvider,
      Provider<QuadenexApi> apiProvider,
      Provider<QuadenexQueries> databaseProvider,
      Provider<AnalyticsTracker> storageProvider) {
    return new SyncManagerProvider(
        module, loaderProvider, apiProvider, databaseProvider, storageProvider);
  }

  @Override
  public PurchaseManager get() {
    return provide();
  }
}
