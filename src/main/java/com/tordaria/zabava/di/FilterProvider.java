package com.tordaria.zabava.di;

import com.tordaria.zabava.ui.filter.FilterHelper;

/**
 * Supplies FilterHelper; each provide() call builds a new one through AppModule, with no caching
 * here.
 */
public final class FilterProvider implements a.a.b_2 {
  private final AppModule module;

  public FilterProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public FilterHelper provide() {
    return a.a.c_2.a(
        module.provideFilterHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<FilterHelper> create(AppModule module) {
    return new FilterProvider(module);
  }

  @Override
  public Object b() {
    return provide();
  }
}
