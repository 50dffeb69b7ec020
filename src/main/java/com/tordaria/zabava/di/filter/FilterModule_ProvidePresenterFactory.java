/*
 * Wraps FilterModule.providePresenter as a Dagger Factory with five input Providers. The
 * constructor records the module and each Provider. get() pulls a value from all five in
 * declaration order, hands them to the module and null-checks the FilterPresenter it returns. The
 * factory keeps no instance of its own, so every get() yields whatever the module builds from
 * freshly resolved inputs.
 */
package com.tordaria.zabava.di.filter;

import android.content.Context;

import com.tordaria.zabava.content.ChannelStore;
import com.tordaria.zabava.content.ContentRepository;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.filter.FilterHelper;
import com.tordaria.zabava.ui.filter.presenter.FilterPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FilterModule_ProvidePresenterFactory implements Factory<FilterPresenter> {
  private final FilterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<ThreadSwitcher> repositoryProvider;

  /**
   * Supplies the ChannelStore passed as the presenter's third argument.
   */
  private final Provider<ChannelStore> resolverProvider;

  /**
   * Supplies the FilterHelper, which the module names helper.
   */
  private final Provider<FilterHelper> navigatorProvider;

  /**
   * Supplies the ContentRepository passed as the last argument.
   */
  private final Provider<ContentRepository> configProvider;

  public FilterModule_ProvidePresenterFactory(
      FilterModule module,
      Provider<Context> contextProvider,
      Provider<ThreadSwitcher> repositoryProvider,
      Provider<ChannelStore> resolverProvider,
      Provider<FilterHelper> navigatorProvider,
      Provider<ContentRepository> configProvider) {  
    // These asserts run only when assertions are enabled; otherwise nulls are stored and fail
    // later in get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public FilterPresenter get() {    
    // Providers are resolved left to right, so an exception from an earlier one stops the later
    // ones from being queried.
    return Preconditions.checkNotNull(
        module.providePresenter(
        contextProvider.get(), 
        repositoryProvider.get(), 
        resolverProvider.get(), 
        navigatorProvider.get(), 
        configProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FilterPresenter> create(
      FilterModule module,
      Provider<Context> contextProvider,
      Provider<ThreadSwitcher> repositoryProvider,
      Provider<ChannelStore> resolverProvider,
      Provider<FilterHelper> navigatorProvider,
      Provider<ContentRepository> configProvider) {    
    return new FilterModule_ProvidePresenterFactory(
        module,
        contextProvider,
        repositoryProvider,
        resolverProvider,
        navigatorProvider,
        configProvider);
  }
}
