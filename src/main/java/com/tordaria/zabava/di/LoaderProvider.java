/*
 * Produces FeedbackSender through AppModule.provideFeedbackSender. The three providers are stored
 * unchanged and read on every provide(): contextProvider gives the Context, handlerProvider the
 * PreferenceStorage and configProvider the LogFileCollector, in the module method's parameter
 * order. Nothing is cached, so each get() yields a new sender.
 */
package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.feedback.LogFileCollector;
import com.taltaria.quadenex.preferences.PreferenceStorage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoaderProvider implements Factory<FeedbackSender> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PreferenceStorage> handlerProvider;

  private final Provider<LogFileCollector> configProvider;

  public LoaderProvider(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<PreferenceStorage> handlerProvider,
      Provider<LogFileCollector> configProvider) {
    // Asserts run only with assertions enabled. When they are off, a null here is stored without
    // complaint and fails later as NullPointerException inside provide().
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public FeedbackSender provide() {
    // All three get() calls run before the module method, so an exception from any dependency
    // aborts the call before a FeedbackSender exists.
    return Preconditions.checkNotNull(
        module.provideFeedbackSender(
            contextProvider.get(), handlerProvider.get(), configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeedbackSender> create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<PreferenceStorage> handlerProvider,
      Provider<LogFileCollector> configProvider) {
    return new LoaderProvider(module, contextProvider, handlerProvider, configProvider);
  }

  @Override
  public FeedbackSender get() {
    return provide();
  }
}
