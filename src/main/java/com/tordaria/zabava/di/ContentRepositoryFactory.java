package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.content.LocalEpgRepository;

/**
 * Supplies LocalEpgRepository through DataSourceModule.createContentRepository. Every request
 * builds a new repository.
 */
public final class ContentRepositoryFactory implements a.a.b_2<LocalEpgRepository> {
  private final DataSourceModule module;
  private final b.a.a_2<ContentResolver> resolverProvider;
  private final b.a.a_2<AppPreferences> preferencesProvider;
  /**
   * preferencesProvider supplies AppPreferences and cacheProvider supplies PreferenceStorage.
   */
  private final b.a.a_2<PreferenceStorage> cacheProvider;

  public ContentRepositoryFactory(
      DataSourceModule module,
      b.a.a_2<ContentResolver> resolverProvider,
      b.a.a_2<AppPreferences> preferencesProvider,
      b.a.a_2<PreferenceStorage> cacheProvider) {
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
  }

  public static a.a.b_2<LocalEpgRepository> create(
      DataSourceModule module,
      b.a.a_2<ContentResolver> resolverProvider,
      b.a.a_2<AppPreferences> preferencesProvider,
      b.a.a_2<PreferenceStorage> cacheProvider) {
    return new ContentRepositoryFactory(module, resolverProvider, preferencesProvider, cacheProvider);
  }

  @Override
  public LocalEpgRepository b() {
    return provideContentRepository();
  }

  public LocalEpgRepository provideContentRepository() {
    // Order: resolver, AppPreferences, PreferenceStorage, matching createContentRepository's
    // parameters.
    return a.a.c_2.a(
        module.createContentRepository(resolverProvider.b(), preferencesProvider.b(), cacheProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
