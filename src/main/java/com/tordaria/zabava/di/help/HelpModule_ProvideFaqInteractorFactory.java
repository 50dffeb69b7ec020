/*
 * Exposes HelpModule.provideFaqInteractor as a Dagger Factory. On each get() it resolves a
 * HelpRepository and a Context from its Providers, passes them to the module and rejects a null
 * FaqLoader.
 */
package com.tordaria.zabava.di.help;

import android.content.Context;

import com.tordaria.zabava.domain.help.FaqLoader;
import com.tordaria.zabava.domain.help.HelpRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelpModule_ProvideFaqInteractorFactory implements Factory<FaqLoader> {
  private final HelpModule module;

  private final Provider<HelpRepository> repositoryProvider;

  private final Provider<Context> contextProvider;

  public HelpModule_ProvideFaqInteractorFactory(
      HelpModule module,
      Provider<HelpRepository> repositoryProvider,
      Provider<Context> contextProvider) {  
    // Null checks apply only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public FaqLoader get() {    
    // Nothing is cached: each call resolves both Providers again, and the module constructs a new
    // FaqLoader.
    return Preconditions.checkNotNull(
        module.provideFaqInteractor(
        repositoryProvider.get(), 
        contextProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static shorthand for the constructor.
   */
  public static Factory<FaqLoader> create(
      HelpModule module,
      Provider<HelpRepository> repositoryProvider,
      Provider<Context> contextProvider) {    
    return new HelpModule_ProvideFaqInteractorFactory(module, repositoryProvider, contextProvider);
  }
}
