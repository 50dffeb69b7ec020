/*
 * Turns HelpModule.provideHelpInteractor into a Dagger Factory. The constructor keeps the module
 * along with Providers for AppPreferences and QuadenexApi. Each get() pulls one value from each
 * Provider and lets the module build a new AppInfo, with nothing cached in between.
 */
package com.tordaria.zabava.di.help;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.util.AppPreferences;
import com.tordaria.zabava.domain.help.AppInfo;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelpModule_ProvideHelpInteractorFactory implements Factory<AppInfo> {
  private final HelpModule module;

  /**
   * Feeds the AppPreferences argument, which the module calls quadenex.
   */
  private final Provider<AppPreferences> quadenexProvider;

  private final Provider<QuadenexApi> apiProvider;

  public HelpModule_ProvideHelpInteractorFactory(
      HelpModule module,
      Provider<AppPreferences> quadenexProvider,
      Provider<QuadenexApi> apiProvider) {  
    // Checked only when assertions are enabled at runtime.
    assert module != null;
    this.module = module;
    assert quadenexProvider != null;
    this.quadenexProvider = quadenexProvider;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  @Override
  public AppInfo get() {    
    // AppPreferences is resolved before QuadenexApi; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideHelpInteractor(
        quadenexProvider.get(), 
        apiProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same effect as the constructor.
   */
  public static Factory<AppInfo> create(
      HelpModule module,
      Provider<AppPreferences> quadenexProvider,
      Provider<QuadenexApi> apiProvider) {    
    return new HelpModule_ProvideHelpInteractorFactory(module, quadenexProvider, apiProvider);
  }
}
