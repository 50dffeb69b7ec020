/*
 * Dagger factory for ThreadSwitcher. get() delegates to provide(), which calls
 * AppModule.provideThreadSwitcher and so returns a new AppSchedulers on each call, typed as the
 * interface, and would throw NullPointerException on null.
 */
package com.tordaria.zabava.di;

import com.tordaria.zabava.schedulers.ThreadSwitcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskHandlerProvider implements Factory<ThreadSwitcher> {
  private final AppModule module;

  public TaskHandlerProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public ThreadSwitcher provide() {
    return Preconditions.checkNotNull(
        module.provideThreadSwitcher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ThreadSwitcher> create(AppModule module) {
    return new TaskHandlerProvider(module);
  }

  @Override
  public ThreadSwitcher get() {
    return provide();
  }
}
