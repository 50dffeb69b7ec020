package com.tordaria.zabava.di;

import com.tordaria.zabava.util.StorageHelper;

/**
 * Supplies StorageHelper; AppModule builds a new instance on every provide() call, and nothing
 * here caches it.
 */
public final class SettingsStoreProvider implements a.a.b_2 {
  private final AppModule module;

  public SettingsStoreProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public StorageHelper provide() {
    return a.a.c_2.a(
        module.provideStorageHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<StorageHelper> create(AppModule module) {
    return new SettingsStoreProvider(module);
  }

  @Override
  public Object b() {
    return provide();
  }
}
