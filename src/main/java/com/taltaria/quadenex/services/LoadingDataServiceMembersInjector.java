/*
 * Dagger members injector that fills the loader field of an already constructed LoadingDataService
 * with a DataLoader taken from the provider.
 */
package com.taltaria.quadenex.services;

import com.taltaria.quadenex.sync.DataLoader;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoadingDataServiceMembersInjector implements MembersInjector<LoadingDataService> {
  private final Provider<DataLoader> dataLoaderProvider;

  public LoadingDataServiceMembersInjector(Provider<DataLoader> dataLoaderProvider) {  
    // The assert fires only when assertions are enabled; otherwise a null provider is stored and
    // fails later, in injectMembers.
    assert dataLoaderProvider != null;
    this.dataLoaderProvider = dataLoaderProvider;
  }

  public static MembersInjector<LoadingDataService> create(Provider<DataLoader> dataLoaderProvider) {
    return new LoadingDataServiceMembersInjector(dataLoaderProvider);
  }

  @Override
  public void injectMembers(LoadingDataService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the provider's binding scope decides whether
    // instances share one DataLoader.
    instance.loader = dataLoaderProvider.get();
  }
}
