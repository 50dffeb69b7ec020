/*
 * Wraps AppsModule.provideInteractor as a Dagger Factory. Each get() calls the module, which
 * constructs a new AppsSource, and nothing is cached here.
 */
package com.tordaria.zabava.di.apps;

import com.tordaria.zabava.model.apps.AppsSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppsModule_ProvideInteractorFactory implements Factory<AppsSource> {
  private final AppsModule module;

  public AppsModule_ProvideInteractorFactory(AppsModule module) {  
    // Checked only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public AppsSource get() {    
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideInteractor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppsSource> create(AppsModule module) {    
    return new AppsModule_ProvideInteractorFactory(module);
  }
}
