/*
 * Wraps DataSourceModule.createApiSource as a Factory for DeviceRepository, reading a QuadenexApi
 * from apiProvider on every get() and passing it straight through.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.tordaria.zabava.content.DeviceRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiSourceFactory implements Factory<DeviceRepository> {
  private final DataSourceModule module;
  private final Provider<QuadenexApi> apiProvider;

  public ApiSourceFactory(DataSourceModule module, Provider<QuadenexApi> apiProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static Factory<DeviceRepository> create(
      DataSourceModule module, Provider<QuadenexApi> apiProvider) {
    return new ApiSourceFactory(module, apiProvider);
  }

  @Override
  public DeviceRepository get() {
    return provideApiSource();
  }

  public DeviceRepository provideApiSource() {
    // checkNotNull throws a NullPointerException carrying the message below if the module returns
    // null. The module shown always constructs a new DeviceRepository, so with it this check does
    // not fire.
    return Preconditions.checkNotNull(
        module.createApiSource(apiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
