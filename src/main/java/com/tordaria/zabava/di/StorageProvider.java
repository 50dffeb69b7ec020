package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.analytics.AnalyticsTracker;

/**
 * Unlike its neighbours, this uses ContextModule. The AnalyticsTracker comes from
 * createQuadenexClient, called with a fresh Context lookup on each provide().
 */
public final class StorageProvider implements a.a.b_2 {
  private final ContextModule module;

  private final b.a.a_2<Context> contextProvider;

  public StorageProvider(
      ContextModule module, b.a.a_2<Context> contextProvider) {
    // Asserts are checked only when enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public AnalyticsTracker provide() {
    return a.a.c_2.a(
        module.createQuadenexClient(contextProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<AnalyticsTracker> create(
      ContextModule module, b.a.a_2<Context> contextProvider) {
    return new StorageProvider(module, contextProvider);
  }

  @Override
  public Object b() {
    return provide();
  }
}
