package com.tordaria.zabava.di;

import com.tordaria.zabava.util.MemoryCacheSizes;
import com.tordaria.zabava.logging.ApiLogBuffer;

/**
 * Supplies ApiLogBuffer, sized from the MemoryCacheSizes that configProvider yields at provide()
 * time, not at construction.
 */
public final class StorageBridgeProvider implements a.a.b_2 {
  private final AppModule module;

  private final b.a.a_2<MemoryCacheSizes> configProvider;

  public StorageBridgeProvider(
      AppModule module, b.a.a_2<MemoryCacheSizes> configProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public ApiLogBuffer provide() {
    // A new buffer is built per call, so two callers get separate logs unless the result is cached
    // elsewhere.
    return a.a.c_2.a(
        module.provideApiLogBuffer(configProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<ApiLogBuffer> create(
      AppModule module, b.a.a_2<MemoryCacheSizes> configProvider) {
    return new StorageBridgeProvider(module, configProvider);
  }

  @Override
  public Object b() {
    return provide();
  }
}
