/*
 * Produces the AnalyticsTracker: get() delegates to provide(), and checkNotNull turns a null from
 * ContextModule.createQuadenexClient into NullPointerException with a fixed message.
 */
package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.analytics.AnalyticsTracker;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unlike its neighbours, this uses ContextModule. The AnalyticsTracker comes from
 * createQuadenexClient, called with a fresh Context lookup on each provide().
 */
public final class StorageProvider implements Factory<AnalyticsTracker> {
  private final ContextModule module;

  private final Provider<Context> contextProvider;

  public StorageProvider(
      ContextModule module, Provider<Context> contextProvider) {
    // Both asserts work only with assertions enabled. When they are disabled, a null module or
    // provider is stored and fails at the first provide().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public AnalyticsTracker provide() {
    return Preconditions.checkNotNull(
        module.createQuadenexClient(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsTracker> create(
      ContextModule module, Provider<Context> contextProvider) {
    return new StorageProvider(module, contextProvider);
  }

  @Override
  public AnalyticsTracker get() {
    return provide();
  }
}
