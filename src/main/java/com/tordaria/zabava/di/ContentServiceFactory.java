/*
 * Builds the epg-package EpgRepository returned by RepositoryModule.provideContentRepository from
 * four inputs: the content-package EpgRepository, a QuadenexApi, an EpgMapper and a Clock. Two
 * classes share the simple name EpgRepository. The import therefore names the returned epg one,
 * and the local-repository provider spells out the content one in full.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.tordaria.zabava.epg.EpgMapper;
import com.tordaria.zabava.epg.EpgRepository;
import com.tordaria.zabava.util.Clock;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContentServiceFactory implements Factory<EpgRepository> {
  private final RepositoryModule module;
  private final Provider<com.tordaria.zabava.content.EpgRepository> localRepoProvider;
  private final Provider<QuadenexApi> apiProvider;
  /**
   * configProvider supplies the EpgMapper and prefsProvider supplies the Clock. Go by these types
   * rather than the field names.
   */
  private final Provider<EpgMapper> configProvider;
  private final Provider<Clock> prefsProvider;

  public ContentServiceFactory(
      RepositoryModule module,
      Provider<com.tordaria.zabava.content.EpgRepository> localRepoProvider,
      Provider<QuadenexApi> apiProvider,
      Provider<EpgMapper> configProvider,
      Provider<Clock> prefsProvider) {
    assert module != null;
    this.module = module;
    assert localRepoProvider != null;
    this.localRepoProvider = localRepoProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert prefsProvider != null;
    this.prefsProvider = prefsProvider;
  }

  public static Factory<EpgRepository> create(
      RepositoryModule module,
      Provider<com.tordaria.zabava.content.EpgRepository> localRepoProvider,
      Provider<QuadenexApi> apiProvider,
      Provider<EpgMapper> configProvider,
      Provider<Clock> prefsProvider) {
    return new ContentServiceFactory(
        module, localRepoProvider, apiProvider, configProvider, prefsProvider);
  }

  @Override
  public EpgRepository get() {
    return provideContentService();
  }

  public EpgRepository provideContentService() {
    // All four providers are resolved on each call. If the local repository provider is unscoped,
    // a fresh content-package repository is therefore built for every epg repository.
    return Preconditions.checkNotNull(
        module.provideContentRepository(
            localRepoProvider.get(), apiProvider.get(), configProvider.get(), prefsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
