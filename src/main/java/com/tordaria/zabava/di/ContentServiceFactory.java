package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.tordaria.zabava.content.LocalEpgRepository;
import com.tordaria.zabava.epg.EpgMapper;
import com.tordaria.zabava.data.epg.EpgRepository;
import com.tordaria.zabava.util.Clock;

/**
 * Supplies EpgRepository through RepositoryModule.provideContentRepository. A new call is made on
 * every request, with no caching here.
 */
public final class ContentServiceFactory implements a.a.b_2<EpgRepository> {
  private final RepositoryModule module;
  private final b.a.a_2<LocalEpgRepository> localRepoProvider;
  private final b.a.a_2<QuadenexApi> apiProvider;
  /**
   * configProvider supplies the EpgMapper and prefsProvider the Clock. Their order below must
   * match provideContentRepository's parameters.
   */
  private final b.a.a_2<EpgMapper> configProvider;
  private final b.a.a_2<Clock> prefsProvider;

  public ContentServiceFactory(
      RepositoryModule module,
      b.a.a_2<LocalEpgRepository> localRepoProvider,
      b.a.a_2<QuadenexApi> apiProvider,
      b.a.a_2<EpgMapper> configProvider,
      b.a.a_2<Clock> prefsProvider) {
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

  public static a.a.b_2<EpgRepository> create(
      RepositoryModule module,
      b.a.a_2<LocalEpgRepository> localRepoProvider,
      b.a.a_2<QuadenexApi> apiProvider,
      b.a.a_2<EpgMapper> configProvider,
      b.a.a_2<Clock> prefsProvider) {
    return new ContentServiceFactory(
        module, localRepoProvider, apiProvider, configProvider, prefsProvider);
  }

  @Override
  public EpgRepository b() {
    return provideContentService();
  }

  public EpgRepository provideContentService() {
    // Order: local repository, api, mapper, clock.
    return a.a.c_2.a(
        module.provideContentRepository(
            localRepoProvider.b(), apiProvider.b(), configProvider.b(), prefsProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
