/*
 * Dagger members injector that takes a constructed LocationService and sets its apiClient from the
 * QuadenexApi provider and its settingsManager from the PreferenceStorage provider.
 */
package com.taltaria.quadenex.services;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.preferences.PreferenceStorage;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationServiceMembersInjector implements MembersInjector<LocationService> {
  private final Provider<QuadenexApi> apiProvider;

  /**
   * Supplies the PreferenceStorage that is written to settingsManager, whatever its name suggests.
   */
  private final Provider<PreferenceStorage> dataProvider;

  public LocationServiceMembersInjector(
      Provider<QuadenexApi> apiProvider, Provider<PreferenceStorage> dataProvider) {
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<LocationService> create(
      Provider<QuadenexApi> apiProvider, Provider<PreferenceStorage> dataProvider) {
    return new LocationServiceMembersInjector(apiProvider, dataProvider);
  }

  @Override
  public void injectMembers(LocationService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in sequence; if the first provider throws, settingsManager is left
    // unassigned.
    instance.apiClient = apiProvider.get();
    instance.settingsManager = dataProvider.get();
  }
}
