/*
 * Creates NotificationHelper through AppModule.provideNotificationHelper from a Context and a
 * NotificationManager, the same inputs the ReminderNotifier factory uses. Each provide() builds a
 * new helper, since nothing is cached.
 */
package com.tordaria.zabava.di;

import android.app.NotificationManager;
import android.content.Context;

import com.taltaria.quadenex.services.NotificationHelper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationServiceProvider implements Factory<NotificationHelper> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public NotificationServiceProvider(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    // The null checks are asserts and work only with assertions enabled. Otherwise a null stored
    // here surfaces as NullPointerException at the first provide().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public NotificationHelper provide() {
    // The Context is fetched before the NotificationManager, and a null helper makes checkNotNull
    // throw with the message below.
    return Preconditions.checkNotNull(
        module.provideNotificationHelper(contextProvider.get(), notificationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationHelper> create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new NotificationServiceProvider(module, contextProvider, notificationManagerProvider);
  }

  @Override
  public NotificationHelper get() {
    return provide();
  }
}
