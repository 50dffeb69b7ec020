/*
 * Adapts HelpModule.provideHelpPresenter to Dagger's Factory interface. It holds Providers for
 * AppInfo, ThreadSwitcher, AppRouter and FeedbackSender. Every get() resolves all four in that
 * order, builds a HelpPresenter through the module and throws if the module returns null. Nothing
 * is stored between calls, so two get() calls give two distinct presenters, because the module
 * constructs a new one each time.
 */
package com.tordaria.zabava.di.help;

import com.taltaria.quadenex.feedback.FeedbackSender;
import com.tordaria.zabava.domain.help.AppInfo;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.help.presenter.HelpPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HelpModule_ProvideHelpPresenterFactory implements Factory<HelpPresenter> {
  private final HelpModule module;

  /**
   * Supplies the AppInfo that the module names interactor.
   */
  private final Provider<AppInfo> interactorProvider;

  private final Provider<ThreadSwitcher> repositoryProvider;

  private final Provider<AppRouter> resolverProvider;

  /**
   * Supplies the FeedbackSender passed last as client.
   */
  private final Provider<FeedbackSender> clientProvider;

  public HelpModule_ProvideHelpPresenterFactory(
      HelpModule module,
      Provider<AppInfo> interactorProvider,
      Provider<ThreadSwitcher> repositoryProvider,
      Provider<AppRouter> resolverProvider,
      Provider<FeedbackSender> clientProvider) {  
    // These asserts are skipped unless assertions are enabled, in which case a null Provider would
    // fail only in get().
    assert module != null;
    this.module = module;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
  }

  @Override
  public HelpPresenter get() {    
    // Provider.get calls run left to right, so an exception from one skips the calls after it.
    return Preconditions.checkNotNull(
        module.provideHelpPresenter(
        interactorProvider.get(), 
        repositoryProvider.get(), 
        resolverProvider.get(), 
        clientProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HelpPresenter> create(
      HelpModule module,
      Provider<AppInfo> interactorProvider,
      Provider<ThreadSwitcher> repositoryProvider,
      Provider<AppRouter> resolverProvider,
      Provider<FeedbackSender> clientProvider) {    
    return new HelpModule_ProvideHelpPresenterFactory(
        module,
        interactorProvider,
        repositoryProvider,
        resolverProvider,
        clientProvider);
  }
}
