/*
 * Produces a FabricInitializer by calling AppModule.provideFabricInitializer with the Context from
 * contextProvider and the PreferencesStore from bridgeProvider. Both providers are queried on
 * every provide(), in that order. Nothing is cached, so each call builds a new initializer.
 */
package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.crash.FabricInitializer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextBridgeProvider implements Factory<FabricInitializer> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferencesStore> bridgeProvider;

  public ContextBridgeProvider(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesStore> bridgeProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert bridgeProvider != null;
    this.bridgeProvider = bridgeProvider;
  }

  public FabricInitializer provide() {
    // A null from the module method makes checkNotNull throw NullPointerException with the message
    // below instead of returning null.
    return Preconditions.checkNotNull(
        module.provideFabricInitializer(contextProvider.get(), bridgeProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FabricInitializer> create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<PreferencesStore> bridgeProvider) {
    return new ContextBridgeProvider(module, contextProvider, bridgeProvider);
  }

  @Override
  public FabricInitializer get() {
    return provide();
  }
}
