/*
 * Dagger factory for the system NotificationManager. Each provide() reads a Context from
 * contextProvider and passes it to AppModule.provideNotificationManager, which does the service
 * lookup.
 */
package com.tordaria.zabava.di;

import android.app.NotificationManager;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationManagerProvider implements Factory<NotificationManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public NotificationManagerProvider(
      AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public NotificationManager provide() {
    // If the lookup yields null, checkNotNull throws NullPointerException with the message below,
    // so consumers never get a null manager from this factory.
    return Preconditions.checkNotNull(
        module.provideNotificationManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NotificationManager> create(
      AppModule module, Provider<Context> contextProvider) {
    return new NotificationManagerProvider(module, contextProvider);
  }

  @Override
  public NotificationManager get() {
    return provide();
  }
}
