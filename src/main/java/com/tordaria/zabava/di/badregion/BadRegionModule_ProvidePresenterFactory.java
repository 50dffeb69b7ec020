/*
 * Turns BadRegionModule.providePresenter into a Dagger Factory. The constructor keeps the module
 * plus Providers for AppRouter and PreferenceStorage. Each get() resolves both and builds a new
 * presenter through the module.
 */
package com.tordaria.zabava.di.badregion;

import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.tordaria.zabava.ui.badregion.presenter.BadRegionPresenter;
import com.tordaria.zabava.ui.common.AppRouter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BadRegionModule_ProvidePresenterFactory implements Factory<BadRegionPresenter> {
  private final BadRegionModule module;

  private final Provider<AppRouter> resolverProvider;

  /**
   * Supplies the PreferenceStorage passed as the second presenter argument.
   */
  private final Provider<PreferenceStorage> quadenexProvider;

  public BadRegionModule_ProvidePresenterFactory(
      BadRegionModule module,
      Provider<AppRouter> resolverProvider,
      Provider<PreferenceStorage> quadenexProvider) {  
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
    assert quadenexProvider != null;
    this.quadenexProvider = quadenexProvider;
  }

  @Override
  public BadRegionPresenter get() {    
    // A null from providePresenter makes checkNotNull throw NullPointerException with the message
    // below, instead of handing null to the injection target.
    return Preconditions.checkNotNull(
        module.providePresenter(
        resolverProvider.get(), 
        quadenexProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor, taking the same arguments.
   */
  public static Factory<BadRegionPresenter> create(
      BadRegionModule module,
      Provider<AppRouter> resolverProvider,
      Provider<PreferenceStorage> quadenexProvider) {    
    return new BadRegionModule_ProvidePresenterFactory(module, resolverProvider, quadenexProvider);
  }
}
