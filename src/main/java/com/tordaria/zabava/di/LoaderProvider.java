package com.tordaria.zabava.di;

import android.content.Context;

import com.taltaria.quadenex.feedback.FeedbackSender;
import com.taltaria.quadenex.feedback.LogFileCollector;
import com.taltaria.quadenex.preferences.PreferenceStorage;

/**
 * Builds FeedbackSender. handlerProvider supplies PreferenceStorage and configProvider supplies
 * LogFileCollector; the field names do not match their types, so go by the generic parameters.
 */
public final class LoaderProvider implements a.a.b_2 {
  private final AppModule module;

  private final b.a.a_2<Context> contextProvider;

  private final b.a.a_2<PreferenceStorage> handlerProvider;

  private final b.a.a_2<LogFileCollector> configProvider;

  public LoaderProvider(
      AppModule module,
      b.a.a_2<Context> contextProvider,
      b.a.a_2<PreferenceStorage> handlerProvider,
      b.a.a_2<LogFileCollector> configProvider) {
    // Asserts run only when enabled; otherwise nulls reach provide().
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
    return a.a.c_2.a(
        module.provideFeedbackSender(
            contextProvider.b(), handlerProvider.b(), configProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<FeedbackSender> create(
      AppModule module,
      b.a.a_2<Context> contextProvider,
      b.a.a_2<PreferenceStorage> handlerProvider,
      b.a.a_2<LogFileCollector> configProvider) {
    return new LoaderProvider(module, contextProvider, handlerProvider, configProvider);
  }

  @Override
  public Object b() {
    return provide();
  }
}
