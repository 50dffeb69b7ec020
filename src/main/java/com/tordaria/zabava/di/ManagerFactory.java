/*
 * Assembles a ReminderManager through RepositoryModule.provideCacheRepository from five inputs:
 * the QuadenexApi, PreferenceStorage, QuadenexQueries, ReminderAlarmScheduler and ReminderParser.
 * Every get() resolves all five providers before the module call, so a provider that throws stops
 * construction and nothing partial is returned. The factory keeps no instance and leaves lifetime
 * to whatever scope wraps it.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.tordaria.zabava.reminder.ReminderAlarmScheduler;
import com.tordaria.zabava.reminder.ReminderManager;
import com.tordaria.zabava.reminder.ReminderParser;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ManagerFactory implements Factory<ReminderManager> {
  private final RepositoryModule module;
  private final Provider<QuadenexApi> apiProvider;
  private final Provider<PreferenceStorage> cacheProvider;
  private final Provider<QuadenexQueries> databaseProvider;
  /**
   * storeProvider supplies the ReminderAlarmScheduler and ratingProvider supplies the
   * ReminderParser. Go by these types rather than the field names.
   */
  private final Provider<ReminderAlarmScheduler> storeProvider;
  private final Provider<ReminderParser> ratingProvider;

  public ManagerFactory(
      RepositoryModule module,
      Provider<QuadenexApi> apiProvider,
      Provider<PreferenceStorage> cacheProvider,
      Provider<QuadenexQueries> databaseProvider,
      Provider<ReminderAlarmScheduler> storeProvider,
      Provider<ReminderParser> ratingProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert databaseProvider != null;
    this.databaseProvider = databaseProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert ratingProvider != null;
    this.ratingProvider = ratingProvider;
  }

  public static Factory<ReminderManager> create(
      RepositoryModule module,
      Provider<QuadenexApi> apiProvider,
      Provider<PreferenceStorage> cacheProvider,
      Provider<QuadenexQueries> databaseProvider,
      Provider<ReminderAlarmScheduler> storeProvider,
      Provider<ReminderParser> ratingProvider) {
    return new ManagerFactory(
        module, apiProvider, cacheProvider, databaseProvider, storeProvider, ratingProvider);
  }

  @Override
  public ReminderManager get() {
    return provideManager();
  }

  public ReminderManager provideManager() {
    // The argument order must match provideCacheRepository: API, preference storage, queries,
    // scheduler, parser. Each type is distinct, so a swapped argument fails to compile rather than
    // binding the wrong value at run time.
    return Preconditions.checkNotNull(
        module.provideCacheRepository(
            apiProvider.get(),
            cacheProvider.get(),
            databaseProvider.get(),
            storeProvider.get(),
            ratingProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
