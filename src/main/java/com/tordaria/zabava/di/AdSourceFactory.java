/*
 * Adapts DataSourceModule.createAdSource to Dagger's Factory interface so that a MovieRepository
 * can be requested as a Provider. Each get() pulls a ContentResolver and an AppPreferences from
 * their providers and passes both to the module. It hands back the result without keeping it, so
 * every call yields whatever the module builds at that moment.
 */
package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.content.MovieRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AdSourceFactory implements Factory<MovieRepository> {
  private final DataSourceModule module;
  private final Provider<ContentResolver> resolverProvider;
  private final Provider<AppPreferences> preferencesProvider;

  public AdSourceFactory(
      DataSourceModule module,
      Provider<ContentResolver> resolverProvider,
      Provider<AppPreferences> preferencesProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null argument is stored
    // and surfaces as a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public static Factory<MovieRepository> create(
      DataSourceModule module,
      Provider<ContentResolver> resolverProvider,
      Provider<AppPreferences> preferencesProvider) {
    return new AdSourceFactory(module, resolverProvider, preferencesProvider);
  }

  @Override
  public MovieRepository get() {
    return provideAdSource();
  }

  public MovieRepository provideAdSource() {
    return Preconditions.checkNotNull(
        module.createAdSource(resolverProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
