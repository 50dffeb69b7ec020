/*
 * Dagger factory that wires AppModule.provideFavouritesRepository to its QuadenexApi dependency.
 * create() and the constructor only store the module and the provider, and get() delegates to
 * provide().
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.tordaria.zabava.favourites.FavouritesRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a FavouritesRepository around the QuadenexApi from apiProvider. Each provide() call
 * yields a new repository over whatever API instance apiProvider returns.
 */
public final class ApiAdapterProvider implements Factory<FavouritesRepository> {
  private final AppModule module;

  private final Provider<QuadenexApi> apiProvider;

  public ApiAdapterProvider(
      AppModule module, Provider<QuadenexApi> apiProvider) {
    // These asserts run only when assertions are enabled for the process. Otherwise a null
    // argument is stored here and fails later as NullPointerException at the first provide().
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public FavouritesRepository provide() {
    return Preconditions.checkNotNull(
        module.provideFavouritesRepository(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FavouritesRepository> create(
      AppModule module, Provider<QuadenexApi> apiProvider) {
    return new ApiAdapterProvider(module, apiProvider);
  }

  @Override
  public FavouritesRepository get() {
    return provide();
  }
}
