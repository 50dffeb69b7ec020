/*
 * Dagger members injector that takes a constructed OfflineDataService and sets its movieDatabase
 * from the QuadenexQueries provider and its settingsManager from the PreferenceStorage provider.
 */
package com.taltaria.quadenex.services;

import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.preferences.PreferenceStorage;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OfflineDataServiceMembersInjector implements MembersInjector<OfflineDataService> {
  /**
   * Source of the QuadenexQueries instance written to movieDatabase.
   */
  private final Provider<QuadenexQueries> databaseProvider;

  /**
   * Source of the PreferenceStorage written to settingsManager.
   */
  private final Provider<PreferenceStorage> dataProvider;

  public OfflineDataServiceMembersInjector(
      Provider<QuadenexQueries> databaseProvider, Provider<PreferenceStorage> dataProvider) {  
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<OfflineDataService> create(
      Provider<QuadenexQueries> databaseProvider, Provider<PreferenceStorage> dataProvider) {
    return new OfflineDataServiceMembersInjector(databaseProvider, dataProvider);
  }

  @Override
  public void injectMembers(OfflineDataService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run in order; a throwing database provider leaves settingsManager unset.
    instance.movieDatabase = databaseProvider.get();
    instance.settingsManager = dataProvider.get();
  }
}
