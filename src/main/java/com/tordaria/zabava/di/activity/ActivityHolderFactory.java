/*
 * Wraps ActivityModule.createHolder, which makes a new ActivityHolder and stores it in the module
 * on every call. After repeated get() calls, setActivity updates only the newest holder.
 */
package com.tordaria.zabava.di.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityHolderFactory implements Factory<ActivityHolder> {
  private final ActivityModule module;

  public ActivityHolderFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<ActivityHolder> create(ActivityModule module) {
    return new ActivityHolderFactory(module);
  }

  @Override
  public ActivityHolder get() {
    return provideHolder();
  }

  public ActivityHolder provideHolder() {
    return Preconditions.checkNotNull(module.createHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
