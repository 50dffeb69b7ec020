/*
 * Dagger factory for ApiLogBuffer. provide() takes MemoryCacheSizes from configProvider and calls
 * AppModule.provideApiLogBuffer, which sizes the new buffer from its disk cache size.
 */
package com.tordaria.zabava.di;

import com.tordaria.zabava.util.MemoryCacheSizes;
import com.tordaria.zabava.logging.ApiLogBuffer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StorageBridgeProvider implements Factory<ApiLogBuffer> {
  private final AppModule module;

  private final Provider<MemoryCacheSizes> configProvider;

  public StorageBridgeProvider(
      AppModule module, Provider<MemoryCacheSizes> configProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public ApiLogBuffer provide() {
    // No instance is kept, so two get() calls yield two separate buffers, and a null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideApiLogBuffer(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ApiLogBuffer> create(
      AppModule module, Provider<MemoryCacheSizes> configProvider) {
    return new StorageBridgeProvider(module, configProvider);
  }

  @Override
  public ApiLogBuffer get() {
    return provide();
  }
}
