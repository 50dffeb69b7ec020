/*
 * Exposes the MainActivity held by ActivityModule as a Factory. get() returns the module's current
 * activity, which setActivity can change, so later calls may yield a different activity. A null
 * activity makes checkNotNull throw NullPointerException.
 */
package com.tordaria.zabava.di.activity;

import com.taltaria.quadenex.activities.MainActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ActivityFactory implements Factory<MainActivity> {
  private final ActivityModule module;

  public ActivityFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<MainActivity> create(ActivityModule module) {
    return new ActivityFactory(module);
  }

  @Override
  public MainActivity get() {
    return provideActivity();
  }

  public MainActivity provideActivity() {
    return Preconditions.checkNotNull(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
