package com.tordaria.zabava.di;

import android.app.AlarmManager;
import android.content.Context;

/**
 * Supplies AlarmManager, asking contextProvider for a Context on every provide() call rather than
 * once.
 */
public final class AlarmManagerProvider implements a.a.b_2 {
  private final AppModule module;

  private final b.a.a_2<Context> contextProvider;

  public AlarmManagerProvider(AppModule module, b.a.a_2<Context> contextProvider) {
    // Asserts run only when enabled; otherwise a null is stored and fails later inside provide().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public AlarmManager provide() {
    return a.a.c_2.a(
        module.provideAlarmManager(contextProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<AlarmManager> create(
      AppModule module, b.a.a_2<Context> contextProvider) {
    return new AlarmManagerProvider(module, contextProvider);
  }

  @Override
  public Object b() {
    return provide();
  }
}
