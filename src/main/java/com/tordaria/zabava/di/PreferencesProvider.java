/*
 * Dagger factory for MemoryCacheSizes. provide() takes a Context from contextProvider and passes
 * it to AppModule.provideMemoryCacheSizes, which constructs a new instance on each call.
 */
package com.tordaria.zabava.di;

import android.content.Context;

import com.tordaria.zabava.util.MemoryCacheSizes;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PreferencesProvider implements Factory<MemoryCacheSizes> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public PreferencesProvider(
      AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public MemoryCacheSizes provide() {
    // AppModule.provideApiLogBuffer reads its disk cache size from this type, and a null here
    // throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideMemoryCacheSizes(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MemoryCacheSizes> create(
      AppModule module, Provider<Context> contextProvider) {
    return new PreferencesProvider(module, contextProvider);
  }

  @Override
  public MemoryCacheSizes get() {
    return provide();
  }
}
