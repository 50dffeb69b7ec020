/*
 * Combines three providers, a ContentResolver, AppPreferences and PreferenceStorage, into the
 * arguments of DataSourceModule.createContentRepository. The content-package EpgRepository it
 * yields is the same type that ContentServiceFactory takes as its local repository input.
 */
package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.content.EpgRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies EpgRepository through DataSourceModule.createContentRepository. Every request
 * builds a new repository.
 */
public final class ContentRepositoryFactory implements Factory<EpgRepository> {
  private final DataSourceModule module;
  private final Provider<ContentResolver> resolverProvider;
  private final Provider<AppPreferences> preferencesProvider;
  /**
   * Supplies the PreferenceStorage that createContentRepository receives as cacheStorage, its
   * third argument.
   */
  private final Provider<PreferenceStorage> cacheProvider;

  public ContentRepositoryFactory(
      DataSourceModule module,
      Provider<ContentResolver> resolverProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<PreferenceStorage> cacheProvider) {
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  public static Factory<EpgRepository> create(
      DataSourceModule module,
      Provider<ContentResolver> resolverProvider,
      Provider<AppPreferences> preferencesProvider,
      Provider<PreferenceStorage> cacheProvider) {
    return new ContentRepositoryFactory(module, resolverProvider, preferencesProvider, cacheProvider);
  }

  @Override
  public EpgRepository get() {
    return provideContentRepository();
  }

  public EpgRepository provideContentRepository() {
    // The three providers are read in the same order as createContentRepository's parameters:
    // resolver, preferences, then cache storage. All three types differ, so swapping two arguments
    // fails to compile rather than binding the wrong value.
    return Preconditions.checkNotNull(
        module.createContentRepository(resolverProvider.get(), preferencesProvider.get(), cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
