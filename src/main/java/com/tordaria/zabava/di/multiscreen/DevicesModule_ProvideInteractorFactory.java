/*
 * Turns MultiScreenModule.provideInteractor into a Factory for DevicesRepository, combining a
 * preferences store and a device repository drawn from two providers. Both presenter factories in
 * this package take a Provider of this same DevicesRepository type as their interactor input.
 */
package com.tordaria.zabava.di.multiscreen;

import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.content.DeviceRepository;
import com.tordaria.zabava.devices.DevicesRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get builds a new DevicesRepository from what the two providers yield now.
 */
public final class DevicesModule_ProvideInteractorFactory implements Factory<DevicesRepository> {
  private final MultiScreenModule module;

  private final Provider<PreferencesStore> preferencesProvider;

  private final Provider<DeviceRepository> repositoryProvider;

  public DevicesModule_ProvideInteractorFactory(
      MultiScreenModule module,
      Provider<PreferencesStore> preferencesProvider,
      Provider<DeviceRepository> repositoryProvider) {
    // Checked only with assertions enabled; a null otherwise fails at get().
    assert module != null;
    this.module = module;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DevicesRepository get() {
    // Preferences are fetched before the repository, one call each per get(); a null from the
    // module makes checkNotNull throw rather than hand null to the caller.
    return Preconditions.checkNotNull(
        module.provideInteractor(preferencesProvider.get(), repositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as Factory.
   */
  public static Factory<DevicesRepository> create(
      MultiScreenModule module,
      Provider<PreferencesStore> preferencesProvider,
      Provider<DeviceRepository> repositoryProvider) {
    return new DevicesModule_ProvideInteractorFactory(module, preferencesProvider, repositoryProvider);
  }
}
