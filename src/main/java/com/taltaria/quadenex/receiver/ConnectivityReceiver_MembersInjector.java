/*
 * Dagger members injector that fills the package-private dependency fields of ConnectivityReceiver
 * from three providers. Instances come from create, and every injectMembers call asks each
 * provider again. Whether the same objects come back each time therefore depends on how those
 * providers are scoped.
 */
package com.taltaria.quadenex.receiver;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.taltaria.quadenex.sync.DataLoader;
import com.tordaria.zabava.favourites.FavouritesRepository;

public final class ConnectivityReceiver_MembersInjector implements MembersInjector<ConnectivityReceiver> {
  private final Provider<PreferenceStorage> storageProvider;
  private final Provider<FavouritesRepository> favouriteChannelsSyncProvider;
  private final Provider<DataLoader> dataLoaderProvider;

  public ConnectivityReceiver_MembersInjector(
      Provider<PreferenceStorage> storageProvider,
      Provider<FavouritesRepository> favouriteChannelsSyncProvider,
      Provider<DataLoader> dataLoaderProvider) {
    // These assertions run only when assertions are enabled; otherwise a null provider is stored
    // and fails later, in injectMembers.
    assert storageProvider != null;
    this.storageProvider = storageProvider;
    assert favouriteChannelsSyncProvider != null;
    this.favouriteChannelsSyncProvider = favouriteChannelsSyncProvider;
    assert dataLoaderProvider != null;
    this.dataLoaderProvider = dataLoaderProvider;
  }

  public static MembersInjector<ConnectivityReceiver> create(
      Provider<PreferenceStorage> storageProvider,
      Provider<FavouritesRepository> favouriteChannelsSyncProvider,
      Provider<DataLoader> dataLoaderProvider) {
    return new ConnectivityReceiver_MembersInjector(storageProvider, favouriteChannelsSyncProvider, dataLoaderProvider);
  }

  @Override
  public void injectMembers(ConnectivityReceiver instance) {
    // A null target fails immediately with a descriptive message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Field names must match the ones ConnectivityReceiver declares, and storageProvider fills
    // preferenceStorage.
    instance.preferenceStorage = storageProvider.get();
    instance.favouriteChannelsSync = favouriteChannelsSyncProvider.get();
    instance.dataLoader = dataLoaderProvider.get();
  }
}
