/*
 * Wraps MenuModule.providePresenter in a Factory. The constructor, or create, stores the module
 * and five providers. Each get() then pulls one value from every provider, hands them to the
 * module and rejects a null result. Nothing is cached, so repeated get() calls build separate
 * presenters.
 */
package com.tordaria.zabava.di.menu;

import android.content.Context;

import com.taltaria.quadenex.analytics.AnalyticsTracker;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.menu.presenter.MenuPresenter;
import com.tordaria.zabava.util.CallbackList;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MenuModule_ProvidePresenterFactory implements Factory<MenuPresenter> {
  private final MenuModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AppRouter> navigatorProvider;

  private final Provider<CallbackList> eventBusProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  private final Provider<PreferenceStorage> userSessionProvider;

  public MenuModule_ProvidePresenterFactory(
      MenuModule module,
      Provider<Context> contextProvider,
      Provider<AppRouter> navigatorProvider,
      Provider<CallbackList> eventBusProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<PreferenceStorage> userSessionProvider) {
    // These checks run only when assertions are enabled; otherwise a null argument is stored and
    // shows up as a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public MenuPresenter get() {
    // Providers are asked in parameter order (context, navigator, event bus, analytics, session),
    // once each per call; if the module returns null, checkNotNull throws a NullPointerException
    // with the message below instead of passing null on.
    return Preconditions.checkNotNull(
        module.providePresenter(
        contextProvider.get(),
        navigatorProvider.get(),
        eventBusProvider.get(),
        analyticsProvider.get(),
        userSessionProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds the same object as the constructor, typed as the Factory interface so callers depend
   * only on get().
   */
  public static Factory<MenuPresenter> create(
      MenuModule module,
      Provider<Context> contextProvider,
      Provider<AppRouter> navigatorProvider,
      Provider<CallbackList> eventBusProvider,
      Provider<AnalyticsTracker> analyticsProvider,
      Provider<PreferenceStorage> userSessionProvider) {
    return new MenuModule_ProvidePresenterFactory(module, contextProvider, navigatorProvider, eventBusProvider, analyticsProvider, userSessionProvider);
  }
}
