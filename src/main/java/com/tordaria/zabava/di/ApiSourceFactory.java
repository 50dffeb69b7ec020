package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.tordaria.zabava.content.DeviceRepository;

/**
 * Supplies DeviceRepository through DataSourceModule.createApiSource. Every request asks
 * apiProvider again and builds a new repository.
 */
public final class ApiSourceFactory implements a.a.b_2<DeviceRepository> {
  private final DataSourceModule module;
  private final b.a.a_2<QuadenexApi> apiProvider;

  public ApiSourceFactory(DataSourceModule module, b.a.a_2<QuadenexApi> apiProvider) {
    assert module != null;
    this.module = module;
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static a.a.b_2<DeviceRepository> create(
      DataSourceModule module, b.a.a_2<QuadenexApi> apiProvider) {
    return new ApiSourceFactory(module, apiProvider);
  }

  @Override
  public DeviceRepository b() {
    return provideApiSource();
  }

  public DeviceRepository provideApiSource() {
    return a.a.c_2.a(
        module.createApiSource(apiProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
