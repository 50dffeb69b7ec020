/*
 * Dagger factory for FilterHelper that needs only the module. get() delegates to provide(), which
 * calls AppModule.provideFilterHelper, so every call returns a fresh FilterHelper and a null would
 * throw NullPointerException.
 */
package com.tordaria.zabava.di;

import com.tordaria.zabava.ui.filter.FilterHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterProvider implements Factory<FilterHelper> {
  private final AppModule module;

  public FilterProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public FilterHelper provide() {
    return Preconditions.checkNotNull(
        module.provideFilterHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterHelper> create(AppModule module) {
    return new FilterProvider(module);
  }

  @Override
  public FilterHelper get() {
    return provide();
  }
}
