package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.database.QuadenexQueries;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.tordaria.zabava.reminder.ReminderAlarmScheduler;
import com.tordaria.zabava.reminder.ReminderManager;
import com.tordaria.zabava.reminder.ReminderParser;

/**
 * Supplies ReminderManager by calling RepositoryModule.provideCacheRepository. Each request asks
 * all five providers again.
 */
public final class ManagerFactory implements a.a.b_2<ReminderManager> {
  private final RepositoryModule module;
  private final b.a.a_2<QuadenexApi> apiProvider;
  private final b.a.a_2<PreferenceStorage> cacheProvider;
  private final b.a.a_2<QuadenexQueries> databaseProvider;
  private final b.a.a_2<ReminderAlarmScheduler> storeProvider;
  /**
   * storeProvider carries the ReminderAlarmScheduler and ratingProvider the ReminderParser; go by
   * type, not field name.
   */
  private final b.a.a_2<ReminderParser> ratingProvider;

  public ManagerFactory(
      RepositoryModule module,
      b.a.a_2<QuadenexApi> apiProvider,
      b.a.a_2<PreferenceStorage> cacheProvider,
      b.a.a_2<QuadenexQueries> databaseProvider,
      b.a.a_2<ReminderAlarmScheduler> storeProvider,
      b.a.a_2<ReminderParser> ratingProvider) {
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

  public static a.a.b_2<ReminderManager> create(
      RepositoryModule module,
      b.a.a_2<QuadenexApi> apiProvider,
      b.a.a_2<PreferenceStorage> cacheProvider,
      b.a.a_2<QuadenexQueries> databaseProvider,
      b.a.a_2<ReminderAlarmScheduler> storeProvider,
      b.a.a_2<ReminderParser> ratingProvider) {
    return new ManagerFactory(
        module, apiProvider, cacheProvider, databaseProvider, storeProvider, ratingProvider);
  }

  @Override
  public ReminderManager b() {
    return provideManager();
  }

  public ReminderManager provideManager() {
    // Order: api, PreferenceStorage, database queries, scheduler, parser. This must match
    // provideCacheRepository's parameters.
    return a.a.c_2.a(
        module.provideCacheRepository(
            apiProvider.b(),
            cacheProvider.b(),
            databaseProvider.b(),
            storeProvider.b(),
            ratingProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
