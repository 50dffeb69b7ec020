package com.tordaria.zabava.di;

import android.app.AlarmManager;
import android.content.Context;

import com.tordaria.zabava.reminder.ReminderAlarmScheduler;
import com.tordaria.zabava.util.Clock;

/**
 * Builds ReminderAlarmScheduler. settingsProvider yields the Clock, not settings, and all three
 * dependencies are fetched on each provide() call.
 */
public final class SchedulerProvider implements a.a.b_2 {
  private final AppModule module;

  private final b.a.a_2<Clock> settingsProvider;

  private final b.a.a_2<Context> contextProvider;

  private final b.a.a_2<AlarmManager> alarmManagerProvider;

  public SchedulerProvider(
      AppModule module,
      b.a.a_2<Clock> settingsProvider,
      b.a.a_2<Context> contextProvider,
      b.a.a_2<AlarmManager> alarmManagerProvider) {
    // Null checks take effect only with assertions enabled.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert alarmManagerProvider != null;
    this.alarmManagerProvider = alarmManagerProvider;
  }

  public ReminderAlarmScheduler provide() {
    return a.a.c_2.a(
        module.provideReminderAlarmScheduler(
            settingsProvider.b(), contextProvider.b(), alarmManagerProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<ReminderAlarmScheduler> create(
      AppModule module,
      b.a.a_2<Clock> settingsProvider,
      b.a.a_2<Context> contextProvider,
      b.a.a_2<AlarmManager> alarmManagerProvider) {
    return new SchedulerProvider(module, settingsProvider, contextProvider, alarmManagerProvider);
  }

  @Override
  public Object b() {
    return provide();
  }
}
