/*
 * Wraps HelpModule.provideFaqPresenter as a Dagger Factory whose single input is a FaqLoader
 * Provider. Each get() resolves a loader and returns a new FaqPresenter built from it.
 */
package com.tordaria.zabava.di.help;

import com.tordaria.zabava.domain.help.FaqLoader;
import com.tordaria.zabava.ui.help.presenter.FaqPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelpModule_ProvideFaqPresenterFactory implements Factory<FaqPresenter> {
  private final HelpModule module;

  private final Provider<FaqLoader> faqInteractorProvider;

  public HelpModule_ProvideFaqPresenterFactory(
      HelpModule module,
      Provider<FaqLoader> faqInteractorProvider) {  
    // These asserts run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert faqInteractorProvider != null;
    this.faqInteractorProvider = faqInteractorProvider;
  }

  @Override
  public FaqPresenter get() {    
    // A null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideFaqPresenter(faqInteractorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FaqPresenter> create(
      HelpModule module,
      Provider<FaqLoader> faqInteractorProvider) {    
    return new HelpModule_ProvideFaqPresenterFactory(module, faqInteractorProvider);
  }
}
