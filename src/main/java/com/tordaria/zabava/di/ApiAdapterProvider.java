package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.tordaria.zabava.favourites.FavouritesRepository;

/**
 * Builds a FavouritesRepository around the QuadenexApi from apiProvider. Each provide() call
 * yields a new repository over whatever API instance apiProvider returns.
 */
public final class ApiAdapterProvider implements a.a.b_2 {
  private final AppModule module;

  private final b.a.a_2<QuadenexApi> apiProvider;

  public ApiAdapterProvider(
      AppModule module, b.a.a_2<QuadenexApi> apiProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public FavouritesRepository provide() {
    return a.a.c_2.a(
        module.provideFavouritesRepository(apiProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<FavouritesRepository> create(
      AppModule module, b.a.a_2<QuadenexApi> apiProvider) {
    return new ApiAdapterProvider(module, apiProvider);
  }

  @Override
  public Object b() {
    return provide();
  }
}
