package com.tordaria.zabava.di.activity;

public final class ActivityHolderFactory implements a.a.b_2<ActivityHolder> {
  private final ActivityModule module;

  public ActivityHolderFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  public static a.a.b_2<ActivityHolder> create(ActivityModule module) {
    return new ActivityHolderFactory(module);
  }

  @Override
  public ActivityHolder b() {
    return provideHolder();
  }

  /**
   * Calls createHolder on every request, so each request gets a new holder and moves the module's
   * holder field to it.
   */
  public ActivityHolder provideHolder() {
    return a.a.c_2.a(module.createHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
