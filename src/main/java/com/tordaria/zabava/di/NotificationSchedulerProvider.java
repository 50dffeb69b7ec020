package com.tordaria.zabava.di;

import android.app.NotificationManager;
import android.content.Context;

import com.tordaria.zabava.reminder.ReminderNotifier;

/**
 * Builds a ReminderNotifier from a Context and a NotificationManager, both resolved on every
 * provide() call; each call yields a new notifier.
 */
public final class NotificationSchedulerProvider implements a.a.b_2 {
  private final AppModule module;

  private final b.a.a_2<Context> contextProvider;

  private final b.a.a_2<NotificationManager> notificationManagerProvider;

  public NotificationSchedulerProvider(
      AppModule module,
      b.a.a_2<Context> contextProvider,
      b.a.a_2<NotificationManager> notificationManagerProvider) {
    // Checked only with assertions enabled; otherwise nulls are stored and fail in provide().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public ReminderNotifier provide() {
    return a.a.c_2.a(
        module.provideReminderNotifier(contextProvider.b(), notificationManagerProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<ReminderNotifier> create(
      AppModule module,
      b.a.a_2<Context> contextProvider,
      b.a.a_2<NotificationManager> notificationManagerProvider) {
    return new NotificationSchedulerProvider(module, contextProvider, notificationManagerProvider);
  }

  @Override
  public Object b() {
    return provide();
  }
}
