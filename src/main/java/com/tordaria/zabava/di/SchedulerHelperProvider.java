/*
 * Dagger factory for ReminderParser with no dependencies beyond the module. get() delegates to
 * provide(), which returns a new parser from AppModule.provideReminderParser on each call and
 * would throw NullPointerException on null.
 */
package com.tordaria.zabava.di;

import com.tordaria.zabava.reminder.ReminderParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SchedulerHelperProvider implements Factory<ReminderParser> {
  private final AppModule module;

  public SchedulerHelperProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public ReminderParser provide() {
    return Preconditions.checkNotNull(
        module.provideReminderParser(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReminderParser> create(AppModule module) {
    return new SchedulerHelperProvider(module);
  }

  @Override
  public ReminderParser get() {
    return provide();
  }
}
