/*
 * Exposes FilmsModule.provideInteractor as a Dagger Factory. It keeps Providers for the
 * MovieRepository and FilterHelper arguments. On each get() it asks both for a value, calls the
 * module and rejects a null result, so every call builds a new FilteredContentRepository.
 */
package com.tordaria.zabava.di.films;

import com.tordaria.zabava.content.MovieRepository;
import com.tordaria.zabava.filtering.FilteredContentRepository;
import com.tordaria.zabava.ui.filter.FilterHelper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilmsModule_ProvideInteractorFactory implements Factory<FilteredContentRepository> {
  private final FilmsModule module;

  private final Provider<MovieRepository> preferencesProvider;

  private final Provider<FilterHelper> filterNavigatorProvider;

  public FilmsModule_ProvideInteractorFactory(
      FilmsModule module,
      Provider<MovieRepository> preferencesProvider,
      Provider<FilterHelper> filterNavigatorProvider) {  
    // These asserts check only when assertions are enabled; otherwise a null is stored and fails
    // on the first get().
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert filterNavigatorProvider != null;
    this.filterNavigatorProvider = filterNavigatorProvider;
  }

  @Override
  public FilteredContentRepository get() {    
    // preferencesProvider is queried before filterNavigatorProvider, matching the module's
    // parameter order.
    return Preconditions.checkNotNull(
        module.provideInteractor(
        preferencesProvider.get(), 
        filterNavigatorProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilteredContentRepository> create(
      FilmsModule module,
      Provider<MovieRepository> preferencesProvider,
      Provider<FilterHelper> filterNavigatorProvider) {    
    return new FilmsModule_ProvideInteractorFactory(module, preferencesProvider, filterNavigatorProvider);
  }
}
