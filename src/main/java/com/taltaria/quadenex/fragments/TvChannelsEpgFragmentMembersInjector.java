/*
 * Dagger members injector that fills the two package-private repository fields of
 * TvChannelsEpgFragment from its providers. Each injectMembers call asks both providers again, so
 * the providers' scopes decide whether the fragment receives shared or fresh instances.
 */
package com.taltaria.quadenex.fragments;

import com.taltaria.quadenex.database.QuadenexQueries;
import com.tordaria.zabava.epg.EpgRepository;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TvChannelsEpgFragmentMembersInjector implements MembersInjector<TvChannelsEpgFragment> {
  private final Provider<QuadenexQueries> channelRepositoryProvider;
  private final Provider<EpgRepository> epgInteractorProvider;

  public TvChannelsEpgFragmentMembersInjector(Provider<QuadenexQueries> channelRepositoryProvider, Provider<EpgRepository> epgInteractorProvider) {  
    // Java assertions run only when enabled, so with them off a null provider gets through until
    // injectMembers calls get() on it.
    assert channelRepositoryProvider != null;
    this.channelRepositoryProvider = channelRepositoryProvider;
    assert epgInteractorProvider != null;
    this.epgInteractorProvider = epgInteractorProvider;
  }

  public static MembersInjector<TvChannelsEpgFragment> create(Provider<QuadenexQueries> channelRepositoryProvider, Provider<EpgRepository> epgInteractorProvider) {  
      return new TvChannelsEpgFragmentMembersInjector(channelRepositoryProvider, epgInteractorProvider);
  }

  @Override
  public void injectMembers(TvChannelsEpgFragment instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.channelRepository = channelRepositoryProvider.get();
    instance.epgInteractor = epgInteractorProvider.get();
  }

}
