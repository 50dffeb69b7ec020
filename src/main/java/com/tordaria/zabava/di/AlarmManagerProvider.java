/*
 * Supplies the system AlarmManager by passing the Context from contextProvider to
 * AppModule.provideAlarmManager on every call. get() and provide() do the same lookup, and no
 * result is cached here.
 */
package com.tordaria.zabava.di;

import android.app.AlarmManager;
import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlarmManagerProvider implements Factory<AlarmManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AlarmManagerProvider(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public AlarmManager provide() {
    // If the platform returns no alarm service, checkNotNull throws NullPointerException with the
    // message below instead of handing null to callers.
    return Preconditions.checkNotNull(
        module.provideAlarmManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmManager> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AlarmManagerProvider(module, contextProvider);
  }

  @Override
  public AlarmManager get() {
    return provide();
  }
}
