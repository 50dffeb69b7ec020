package com.tordaria.zabava.di;

import android.app.NotificationManager;
import android.content.Context;

import com.taltaria.quadenex.services.NotificationHelper;

/**
 * Builds a NotificationHelper from a Context and a NotificationManager, both fetched anew from
 * their providers on each provide() call.
 */
public final class NotificationServiceProvider implements a.a.b_2 {
  private final AppModule module;

  private final b.a.a_2<Context> contextProvider;

  private final b.a.a_2<NotificationManager> notificationManagerProvider;

  public NotificationServiceProvider(
      AppModule module,
      b.a.a_2<Context> contextProvider,
      b.a.a_2<NotificationManager> notificationManagerProvider) {
    // Checked only with assertions enabled; with them off, nulls are stored and surface as
    // NullPointerException in provide().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert notificationManagerProvider != null;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public NotificationHelper provide() {
    return a.a.c_2.a(
        module.provideNotificationHelper(contextProvider.b(), notificationManagerProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<NotificationHelper> create(
      AppModule module,
      b.a.a_2<Context> contextProvider,
      b.a.a_2<NotificationManager> notificationManagerProvider) {
    return new NotificationServiceProvider(module, contextProvider, notificationManagerProvider);
  }

  @Override
  public Object b() {
    return provide();
  }
}
