/*
 * Produces the mediaposition-package MediaPositionRepository by passing a content-package
 * MediaPositionRepository, a QuadenexApi and AppPreferences to
 * RepositoryModule.provideFavoritesRepository. The two MediaPositionRepository types share a
 * simple name. The import therefore names the returned one, and the source provider field is
 * written fully qualified.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.mediaposition.MediaPositionRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerFactory implements Factory<MediaPositionRepository> {
  private final RepositoryModule module;
  /**
   * Its element type is the one ContentSourceFactory produces, so a ContentSourceFactory instance
   * can serve as this provider.
   */
  private final Provider<com.tordaria.zabava.content.MediaPositionRepository> sourceProvider;
  private final Provider<QuadenexApi> apiProvider;
  private final Provider<AppPreferences> storageProvider;

  public HandlerFactory(
      RepositoryModule module,
      Provider<com.tordaria.zabava.content.MediaPositionRepository> sourceProvider,
      Provider<QuadenexApi> apiProvider,
      Provider<AppPreferences> storageProvider) {
    assert module != null;
    this.module = module;
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static Factory<MediaPositionRepository> create(
      RepositoryModule module,
      Provider<com.tordaria.zabava.content.MediaPositionRepository> sourceProvider,
      Provider<QuadenexApi> apiProvider,
      Provider<AppPreferences> storageProvider) {
    return new HandlerFactory(module, sourceProvider, apiProvider, storageProvider);
  }

  @Override
  public MediaPositionRepository get() {
    return provideHandler();
  }

  public MediaPositionRepository provideHandler() {
    // Arguments follow provideFavoritesRepository's parameter order: source, API, then storage. A
    // null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideFavoritesRepository(sourceProvider.get(), apiProvider.get(), storageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
