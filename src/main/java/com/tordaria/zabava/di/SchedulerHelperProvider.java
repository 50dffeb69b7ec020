package com.tordaria.zabava.di;

import com.tordaria.zabava.reminder.ReminderParser;

/**
 * Supplies ReminderParser. Each provide() call builds a new parser through AppModule; nothing here
 * caches or shares it.
 */
public final class SchedulerHelperProvider implements a.a.b_2 {
  private final AppModule module;

  public SchedulerHelperProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public ReminderParser provide() {
    return a.a.c_2.a(
        module.provideReminderParser(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<ReminderParser> create(AppModule module) {
    return new SchedulerHelperProvider(module);
  }

  @Override
  public Object b() {
    return provide();
  }
}
