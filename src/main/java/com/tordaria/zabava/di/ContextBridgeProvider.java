package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.crash.FabricInitializer;

/**
 * Builds FabricInitializer from a Context and the PreferencesStore held in bridgeProvider. Both
 * are fetched on each provide(), and a new initializer results each time.
 */
public final class ContextBridgeProvider implements a.a.b_2 {
  private final AppModule module;

  private final b.a.a_2<Context> contextProvider;

  private final b.a.a_2<PreferencesStore> bridgeProvider;

  public ContextBridgeProvider(
      AppModule module,
      b.a.a_2<Context> contextProvider,
      b.a.a_2<PreferencesStore> bridgeProvider) {
    // Asserts apply only when enabled; a null provider otherwise fails at the first provide().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert bridgeProvider != null;
    this.bridgeProvider = bridgeProvider;
  }

  public FabricInitializer provide() {
    return a.a.c_2.a(
        module.provideFabricInitializer(contextProvider.b(), bridgeProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<FabricInitializer> create(
      AppModule module,
      b.a.a_2<Context> contextProvider,
      b.a.a_2<PreferencesStore> bridgeProvider) {
    return new ContextBridgeProvider(module, contextProvider, bridgeProvider);
  }

  @Override
  public Object b() {
    return provide();
  }
}
