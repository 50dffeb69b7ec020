package com.tordaria.zabava.di;

import com.taltaria.quadenex.feedback.LogFileCollector;
import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.tordaria.zabava.util.StorageHelper;
import com.tordaria.zabava.logging.ApiLogBuffer;

/**
 * Builds LogFileCollector. settingsProvider yields StorageHelper, storageBridgeProvider yields
 * ApiLogBuffer, and handlerProvider yields PreferenceStorage; go by the generic types, not the
 * field names.
 */
public final class SyncConfigProvider implements a.a.b_2 {
  private final AppModule module;

  private final b.a.a_2<StorageHelper> settingsProvider;

  private final b.a.a_2<ApiLogBuffer> storageBridgeProvider;

  private final b.a.a_2<PreferenceStorage> handlerProvider;

  public SyncConfigProvider(
      AppModule module,
      b.a.a_2<StorageHelper> settingsProvider,
      b.a.a_2<ApiLogBuffer> storageBridgeProvider,
      b.a.a_2<PreferenceStorage> handlerProvider) {
    // Null checks hold only with assertions enabled.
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
    return a.a.c_2.a(
        module.provideLogFileCollector(
            settingsProvider.b(), storageBridgeProvider.b(), handlerProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<LogFileCollector> create(
      AppModule module,
      b.a.a_2<StorageHelper> settingsProvider,
      b.a.a_2<ApiLogBuffer> storageBridgeProvider,
      b.a.a_2<PreferenceStorage> handlerProvider) {
    return new SyncConfigProvider(module, settingsProvider, storageBridgeProvider, handlerProvider);
  }

  @Override
  public Object b() {
    return provide();
  }
}
