package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.content.LocalMediaPositionRepository;
import com.tordaria.zabava.data.mediaposition.MediaPositionRepository;

/**
 * Supplies MediaPositionRepository by calling RepositoryModule.provideFavoritesRepository. Every
 * request makes a new call with fresh provider lookups.
 */
public final class HandlerFactory implements a.a.b_2<MediaPositionRepository> {
  private final RepositoryModule module;
  private final b.a.a_2<LocalMediaPositionRepository> sourceProvider;
  private final b.a.a_2<QuadenexApi> apiProvider;
  private final b.a.a_2<AppPreferences> storageProvider;

  public HandlerFactory(
      RepositoryModule module,
      b.a.a_2<LocalMediaPositionRepository> sourceProvider,
      b.a.a_2<QuadenexApi> apiProvider,
      b.a.a_2<AppPreferences> storageProvider) {
    // Asserts are checked only with assertions enabled. Without them, a null argument surfaces on
    // the first request.
    assert module != null;
    this.module = module;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static a.a.b_2<MediaPositionRepository> create(
      RepositoryModule module,
      b.a.a_2<LocalMediaPositionRepository> sourceProvider,
      b.a.a_2<QuadenexApi> apiProvider,
      b.a.a_2<AppPreferences> storageProvider) {
    return new HandlerFactory(module, sourceProvider, apiProvider, storageProvider);
  }

  @Override
  public MediaPositionRepository b() {
    return provideHandler();
  }

  public MediaPositionRepository provideHandler() {
    // Order: local position source, api, AppPreferences.
    return a.a.c_2.a(
        module.provideFavoritesRepository(sourceProvider.b(), apiProvider.b(), storageProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
