/*
 * Adapts MultiScreenModule's three-argument providePresenter overload to a Factory for the device
 * list presenter. Each get() draws the interactor, the schedulers and the router from the stored
 * providers in that order, and passes them to the module. The module supplies the construction,
 * while this class adds only the null check.
 */
package com.tordaria.zabava.di.multiscreen;

import com.tordaria.zabava.devices.DevicesRepository;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.multiscreen.devices.DevicesPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get asks the three providers again and builds a new device list presenter.
 */
public final class DevicesModule_ProvidePresenterFactory implements Factory<DevicesPresenter> {
  private final MultiScreenModule module;

  private final Provider<DevicesRepository> interactorProvider;

  private final Provider<ThreadSwitcher> schedulersProvider;

  /**
   * The router is the one dependency this presenter takes beyond what the device info presenter
   * needs.
   */
  private final Provider<AppRouter> routerProvider;

  public DevicesModule_ProvidePresenterFactory(
      MultiScreenModule module,
      Provider<DevicesRepository> interactorProvider,
      Provider<ThreadSwitcher> schedulersProvider,
      Provider<AppRouter> routerProvider) {
    // Asserts run only with assertions enabled; otherwise a null provider is kept and fails on the
    // first get().
    assert module != null;
    this.module = module;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert schedulersProvider != null;
    this.schedulersProvider = schedulersProvider;
    assert routerProvider != null;
    this.routerProvider = routerProvider;
  }

  @Override
  public DevicesPresenter get() {
    // Three arguments make Java choose the DevicesPresenter overload rather than the
    // DeviceInfoPresenter one; a null result throws from checkNotNull.
    return Preconditions.checkNotNull(
        module.providePresenter(interactorProvider.get(), schedulersProvider.get(), routerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DevicesPresenter> create(
      MultiScreenModule module,
      Provider<DevicesRepository> interactorProvider,
      Provider<ThreadSwitcher> schedulersProvider,
      Provider<AppRouter> routerProvider) {
    return new DevicesModule_ProvidePresenterFactory(module, interactorProvider, schedulersProvider, routerProvider);
  }
}
