package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.content.MovieRepository;

/**
 * Supplies MovieRepository through DataSourceModule.createAdSource. Every request builds a new
 * repository from the resolver and preferences.
 */
public final class AdSourceFactory implements a.a.b_2<MovieRepository> {
  private final DataSourceModule module;
  private final b.a.a_2<ContentResolver> resolverProvider;
  private final b.a.a_2<AppPreferences> preferencesProvider;

  public AdSourceFactory(
      DataSourceModule module,
      b.a.a_2<ContentResolver> resolverProvider,
      b.a.a_2<AppPreferences> preferencesProvider) {
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static a.a.b_2<MovieRepository> create(
      DataSourceModule module,
      b.a.a_2<ContentResolver> resolverProvider,
      b.a.a_2<AppPreferences> preferencesProvider) {
    return new AdSourceFactory(module, resolverProvider, preferencesProvider);
  }

  @Override
  public MovieRepository b() {
    return provideAdSource();
  }

  public MovieRepository provideAdSource() {
    // Order: resolver, then AppPreferences, matching createAdSource's parameters.
    return a.a.c_2.a(
        module.createAdSource(resolverProvider.b(), preferencesProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
