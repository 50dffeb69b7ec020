/*
 * Builds LogFileCollector with AppModule.provideLogFileCollector. settingsProvider supplies the
 * StorageHelper, storageBridgeProvider the ApiLogBuffer and handlerProvider the PreferenceStorage.
 * All three are read on every provide(), in the order of the module method's parameters. No result
 * is cached, so each get() returns a new collector.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.feedback.LogFileCollector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.tordaria.zabava.util.StorageHelper;
import com.tordaria.zabava.logging.ApiLogBuffer;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncConfigProvider implements Factory<LogFileCollector> {
  private final AppModule module;

  private final Provider<StorageHelper> settingsProvider;

  private final Provider<ApiLogBuffer> storageBridgeProvider;

  private final Provider<PreferenceStorage> handlerProvider;

  public SyncConfigProvider(
      AppModule module,
      Provider<StorageHelper> settingsProvider,
      Provider<ApiLogBuffer> storageBridgeProvider,
      Provider<PreferenceStorage> handlerProvider) {
    // The null checks are asserts and are skipped unless assertions are enabled; a null provider
    // then fails only when provide() calls it.
    assert module != null;
    this.module = module;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert storageBridgeProvider != null;
    this.storageBridgeProvider = storageBridgeProvider;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  public LogFileCollector provide() {
    // An exception from any of the three get() calls propagates before the module method runs, so
    // no collector is built.
    return Preconditions.checkNotNull(
        module.provideLogFileCollector(
            settingsProvider.get(), storageBridgeProvider.get(), handlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LogFileCollector> create(
      AppModule module,
      Provider<StorageHelper> settingsProvider,
      Provider<ApiLogBuffer> storageBridgeProvider,
      Provider<PreferenceStorage> handlerProvider) {
    return new SyncConfigProvider(module, settingsProvider, storageBridgeProvider, handlerProvider);
  }

  @Override
  public LogFileCollector get() {
    return provide();
  }
}
