package com.tordaria.zabava.di;

import com.tordaria.zabava.schedulers.ThreadSwitcher;

/**
 * Supplies ThreadSwitcher, always an AppSchedulers instance, newly built on every provide() call.
 */
public final class TaskHandlerProvider implements a.a.b_2 {
  private final AppModule module;

  public TaskHandlerProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public ThreadSwitcher provide() {
    return a.a.c_2.a(
        module.provideThreadSwitcher(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<ThreadSwitcher> create(AppModule module) {
    return new TaskHandlerProvider(module);
  }

  @Override
  public Object b() {
    return provide();
  }
}
