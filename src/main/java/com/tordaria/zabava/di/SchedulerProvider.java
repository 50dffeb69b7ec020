/*
 * Builds a ReminderAlarmScheduler with AppModule.provideReminderAlarmScheduler from three
 * providers: settingsProvider supplies the Clock, contextProvider the Context and
 * alarmManagerProvider the AlarmManager. All three are read on every provide(), in that order.
 * Each call builds a new scheduler.
 */
package com.tordaria.zabava.di;

import android.app.AlarmManager;
import android.content.Context;

import com.tordaria.zabava.reminder.ReminderAlarmScheduler;
import com.tordaria.zabava.util.Clock;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulerProvider implements Factory<ReminderAlarmScheduler> {
  private final AppModule module;

  private final Provider<Clock> settingsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AlarmManager> alarmManagerProvider;

  public SchedulerProvider(
      AppModule module,
      Provider<Clock> settingsProvider,
      Provider<Context> contextProvider,
      Provider<AlarmManager> alarmManagerProvider) {
    // Asserts run only with assertions enabled; otherwise a null provider is stored and fails as
    // NullPointerException when provide() dereferences it.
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
    // A null AlarmManager from alarmManagerProvider passes straight into the module, because
    // checkNotNull covers only the returned scheduler.
    return Preconditions.checkNotNull(
        module.provideReminderAlarmScheduler(
            settingsProvider.get(), contextProvider.get(), alarmManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReminderAlarmScheduler> create(
      AppModule module,
      Provider<Clock> settingsProvider,
      Provider<Context> contextProvider,
      Provider<AlarmManager> alarmManagerProvider) {
    return new SchedulerProvider(module, settingsProvider, contextProvider, alarmManagerProvider);
  }

  @Override
  public ReminderAlarmScheduler get() {
    return provide();
  }
}
