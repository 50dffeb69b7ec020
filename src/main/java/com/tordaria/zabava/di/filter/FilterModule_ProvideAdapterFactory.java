/*
 * Adapts FilterModule.provideAdapter to Dagger's Factory interface. Every get() calls the module
 * and so yields a new FilterAdapter.
 */
package com.tordaria.zabava.di.filter;

import com.tordaria.zabava.ui.filter.presenter.FilterAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterModule_ProvideAdapterFactory implements Factory<FilterAdapter> {
  private final FilterModule module;

  public FilterModule_ProvideAdapterFactory(FilterModule module) {  
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public FilterAdapter get() {    
    // Throws NullPointerException with the message below if the module returns null.
    return Preconditions.checkNotNull(
        module.provideAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterAdapter> create(FilterModule module) {    
    return new FilterModule_ProvideAdapterFactory(module);
  }
}
