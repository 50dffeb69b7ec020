package com.taltaria.quadenex.receiver;

import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.sync.DataLoader;
import com.tordaria.zabava.favourites.FavouritesRepository;

/**
 * Fills the three package-private fields of ConnectivityReceiver from the given providers.
 */
public final class ConnectivityReceiver_MembersInjector implements a.a_2<ConnectivityReceiver> {
  private final b.a.a_2<PreferenceStorage> storageProvider;
  private final b.a.a_2<FavouritesRepository> favouriteChannelsSyncProvider;
  private final b.a.a_2<DataLoader> dataLoaderProvider;

  public ConnectivityReceiver_MembersInjector(
      b.a.a_2<PreferenceStorage> storageProvider,
      b.a.a_2<FavouritesRepository> favouriteChannelsSyncProvider,
      b.a.a_2<DataLoader> dataLoaderProvider) {
    // Java assert, so the null checks run only when assertions are enabled; otherwise nulls are
    // stored as given.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert favouriteChannelsSyncProvider != null;
    this.favouriteChannelsSyncProvider = favouriteChannelsSyncProvider;
    assert dataLoaderProvider != null;
    this.dataLoaderProvider = dataLoaderProvider;
  }

  public static a.a_2<ConnectivityReceiver> create(
      b.a.a_2<PreferenceStorage> storageProvider,
      b.a.a_2<FavouritesRepository> favouriteChannelsSyncProvider,
      b.a.a_2<DataLoader> dataLoaderProvider) {
    return new ConnectivityReceiver_MembersInjector(storageProvider, favouriteChannelsSyncProvider, dataLoaderProvider);
  }

  /**
   * Each call reads every provider again and overwrites the fields. A null target throws
   * NullPointerException before any field is set.
   */
  @Override
  public void a(ConnectivityReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferenceStorage = storageProvider.b();
    instance.favouriteChannelsSync = favouriteChannelsSyncProvider.b();
    instance.dataLoader = dataLoaderProvider.b();
  }
}
