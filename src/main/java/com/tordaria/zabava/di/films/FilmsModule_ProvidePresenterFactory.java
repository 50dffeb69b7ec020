/*
 * Binds FilmsModule.providePresenter to Dagger's Factory contract. The constructor stores the
 * module and three Providers. get() resolves the FilteredContentRepository, ThreadSwitcher and
 * AppRouter Providers afresh on every call, builds a new FilmsPresenter through the module and
 * fails fast on null. The static create method is equivalent to the constructor.
 */
package com.tordaria.zabava.di.films;

import com.tordaria.zabava.filtering.FilteredContentRepository;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.films.presenter.FilmsPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilmsModule_ProvidePresenterFactory implements Factory<FilmsPresenter> {
  private final FilmsModule module;

  /**
   * Each get() asks this Provider for the repository anew; any caching belongs to the Provider.
   */
  private final Provider<FilteredContentRepository> interactorProvider;

  private final Provider<ThreadSwitcher> repositoryProvider;

  private final Provider<AppRouter> resolverProvider;

  public FilmsModule_ProvidePresenterFactory(
      FilmsModule module,
      Provider<FilteredContentRepository> interactorProvider,
      Provider<ThreadSwitcher> repositoryProvider,
      Provider<AppRouter> resolverProvider) {  
    // Null checks here depend on assertions being enabled at runtime.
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
  public FilmsPresenter get() {    
    // A null presenter raises NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providePresenter(
        interactorProvider.get(), 
        repositoryProvider.get(), 
        resolverProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilmsPresenter> create(
      FilmsModule module,
      Provider<FilteredContentRepository> interactorProvider,
      Provider<ThreadSwitcher> repositoryProvider,
      Provider<AppRouter> resolverProvider) {    
    return new FilmsModule_ProvidePresenterFactory(module, interactorProvider, repositoryProvider, resolverProvider);
  }
}
