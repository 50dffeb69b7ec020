/*
 * Creates a ReminderNotifier through AppModule.provideReminderNotifier from the Context and
 * NotificationManager providers. Both providers are called on every provide(), context first. Each
 * call gives a new notifier because the module constructs one each time.
 */
package com.tordaria.zabava.di;

import android.app.NotificationManager;
import android.content.Context;

import com.tordaria.zabava.reminder.ReminderNotifier;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationSchedulerProvider implements Factory<ReminderNotifier> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public NotificationSchedulerProvider(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // These asserts take effect only when assertions are enabled; otherwise null providers fail
    // later as NullPointerException in provide().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public ReminderNotifier provide() {
    // The NotificationManager comes straight from notificationManagerProvider, so checkNotNull
    // here guards only the returned notifier, not its inputs.
    return Preconditions.checkNotNull(
        module.provideReminderNotifier(contextProvider.get(), notificationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReminderNotifier> create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new NotificationSchedulerProvider(module, contextProvider, notificationManagerProvider);
  }

  @Override
  public ReminderNotifier get() {
    return provide();
  }
}
