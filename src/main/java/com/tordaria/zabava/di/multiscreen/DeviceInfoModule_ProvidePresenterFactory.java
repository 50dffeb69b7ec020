/*
 * Adapts MultiScreenModule's two-argument providePresenter overload to a Factory for
 * DeviceInfoPresenter. It feeds that overload a DevicesRepository and a ThreadSwitcher taken from
 * the stored providers, with the module supplying the construction itself.
 */
package com.tordaria.zabava.di.multiscreen;

import com.tordaria.zabava.devices.DevicesRepository;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.multiscreen.devices.DeviceInfoPresenter;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get asks both providers again and builds a new device info presenter.
 */
public final class DeviceInfoModule_ProvidePresenterFactory implements Factory<DeviceInfoPresenter> {
  private final MultiScreenModule module;

  private final Provider<DevicesRepository> interactorProvider;

  private final Provider<ThreadSwitcher> schedulersProvider;

  public DeviceInfoModule_ProvidePresenterFactory(
      MultiScreenModule module,
      Provider<DevicesRepository> interactorProvider,
      Provider<ThreadSwitcher> schedulersProvider) {
    assert module != null;
    this.module = module;
    assert interactorProvider != null;
    this.interactorProvider = interactorProvider;
    assert schedulersProvider != null;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public DeviceInfoPresenter get() {
    // Java picks the overload by argument types, so two arguments select the DeviceInfoPresenter
    // method, while three select the DevicesPresenter one; a null return throws inside
    // checkNotNull.
    return Preconditions.checkNotNull(
        module.providePresenter(interactorProvider.get(), schedulersProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor, returned as the Factory interface.
   */
  public static Factory<DeviceInfoPresenter> create(
      MultiScreenModule module,
      Provider<DevicesRepository> interactorProvider,
      Provider<ThreadSwitcher> schedulersProvider) {
    return new DeviceInfoModule_ProvidePresenterFactory(module, interactorProvider, schedulersProvider);
  }
}
