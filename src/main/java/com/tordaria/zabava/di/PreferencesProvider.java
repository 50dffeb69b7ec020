package com.tordaria.zabava.di;

import android.content.Context;

import com.tordaria.zabava.util.MemoryCacheSizes;

/**
 * Supplies MemoryCacheSizes built from a Context. A new object is created per provide(), so the
 * sizes reflect the Context passed at that moment.
 */
public final class PreferencesProvider implements a.a.b_2 {
  private final AppModule module;

  private final b.a.a_2<Context> contextProvider;

  public PreferencesProvider(
      AppModule module, b.a.a_2<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    // The null check holds only with assertions enabled.
    this.contextProvider = contextProvider;
  }

  public MemoryCacheSizes provide() {
    return a.a.c_2.a(
        module.provideMemoryCacheSizes(contextProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<MemoryCacheSizes> create(
      AppModule module, b.a.a_2<Context> contextProvider) {
    return new PreferencesProvider(module, contextProvider);
  }

  @Override
  public Object b() {
    return provide();
  }
}
