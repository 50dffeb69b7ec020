/*
 * Adapts AppsModule.providePresenter to Dagger's Factory interface. The constructor stores the
 * module and one Provider per presenter argument. Every get() pulls a fresh value from each
 * Provider, passes them in the order interactor, repository, resolver, and null-checks the result.
 * Nothing is cached here, so whether instances repeat depends on the Providers handed in.
 */
package com.tordaria.zabava.di.apps;

import com.tordaria.zabava.model.apps.AppsSource;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.apps.presenter.AppsPresenter;
import com.tordaria.zabava.ui.common.AppRouter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppsModule_ProvidePresenterFactory implements Factory<AppsPresenter> {
  private final AppsModule module;

  private final Provider<AppsSource> interactorProvider;

  private final Provider<ThreadSwitcher> repositoryProvider;

  private final Provider<AppRouter> resolverProvider;

  public AppsModule_ProvidePresenterFactory(
      AppsModule module,
      Provider<AppsSource> interactorProvider,
      Provider<ThreadSwitcher> repositoryProvider,
      Provider<AppRouter> resolverProvider) {  
    // These asserts run only when assertions are enabled, so otherwise a null argument is stored
    // and fails later in get().
    assert module != null;
    this.module = module;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
  }

  @Override
  public AppsPresenter get() {    
    // Argument order must match the providePresenter signature. The Providers are queried left to
    // right.
    return Preconditions.checkNotNull(
        module.providePresenter(
        interactorProvider.get(), 
        repositoryProvider.get(), 
        resolverProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppsPresenter> create(
      AppsModule module,
      Provider<AppsSource> interactorProvider,
      Provider<ThreadSwitcher> repositoryProvider,
      Provider<AppRouter> resolverProvider) {    
    return new AppsModule_ProvidePresenterFactory(module, interactorProvider, repositoryProvider, resolverProvider);
  }
}
