/*
 * Exposes HelpModule.provideHelpRepository as a Dagger Factory. The module method takes no
 * arguments, so this factory needs only the module, and each get() returns a new HelpRepository.
 */
package com.tordaria.zabava.di.help;

import com.tordaria.zabava.domain.help.HelpRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelpModule_ProvideHelpRepositoryFactory implements Factory<HelpRepository> {
  private final HelpModule module;

  public HelpModule_ProvideHelpRepositoryFactory(HelpModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public HelpRepository get() {    
    // A null result throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideHelpRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HelpRepository> create(HelpModule module) {    
    return new HelpModule_ProvideHelpRepositoryFactory(module);
  }
}
