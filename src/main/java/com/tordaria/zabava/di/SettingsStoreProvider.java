/*
 * Dagger factory for StorageHelper with no injected inputs. Every get() goes through provide() to
 * AppModule.provideStorageHelper, which builds a new StorageHelper, and checkNotNull would raise
 * NullPointerException on a null result.
 */
package com.tordaria.zabava.di;

import com.tordaria.zabava.util.StorageHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsStoreProvider implements Factory<StorageHelper> {
  private final AppModule module;

  public SettingsStoreProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public StorageHelper provide() {
    return Preconditions.checkNotNull(
        module.provideStorageHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<StorageHelper> create(AppModule module) {
    return new SettingsStoreProvider(module);
  }

  @Override
  public StorageHelper get() {
    return provide();
  }
}
