package com.tordaria.zabava.di.activity;

import com.taltaria.quadenex.activities.MainActivity;

public final class ActivityFactory implements a.a.b_2<MainActivity> {
  private final ActivityModule module;

  public ActivityFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public static a.a.b_2<MainActivity> create(ActivityModule module) {
    return new ActivityFactory(module);
  }

  @Override
  public MainActivity b() {
    return provideActivity();
  }

  /**
   * Returns the module's current activity. After setActivity, later requests see the new one.
   */
  public MainActivity provideActivity() {
    return a.a.c_2.a(module.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
