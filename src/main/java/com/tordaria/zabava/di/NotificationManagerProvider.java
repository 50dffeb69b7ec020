package com.tordaria.zabava.di;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Supplies the system NotificationManager via AppModule, looking up the Context on each provide()
 * call.
 */
public final class NotificationManagerProvider implements a.a.b_2 {
  private final AppModule module;

  private final b.a.a_2<Context> contextProvider;

  public NotificationManagerProvider(
      AppModule module, b.a.a_2<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public NotificationManager provide() {
    // getSystemService may yield null; that value goes into the wrapper call together with the
    // non-null message.
    return a.a.c_2.a(
        module.provideNotificationManager(contextProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<NotificationManager> create(
      AppModule module, b.a.a_2<Context> contextProvider) {
    return new NotificationManagerProvider(module, contextProvider);
  }

  @Override
  public Object b() {
    return provide();
  }
}
