/*
 * Dagger factory for RemoteConfigManager with no injected inputs. Every get() calls provide(),
 * which asks AppModule.provideRemoteConfigManager for a new instance and guards it with
 * checkNotNull, so a null result surfaces as NullPointerException with a fixed message.
 */
package com.tordaria.zabava.di;

import com.tordaria.zabava.firebase.RemoteConfigManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseProvider implements Factory<RemoteConfigManager> {
  private final AppModule module;

  public FirebaseProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public RemoteConfigManager provide() {
    return Preconditions.checkNotNull(
        module.provideRemoteConfigManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteConfigManager> create(AppModule module) {
    return new FirebaseProvider(module);
  }

  @Override
  public RemoteConfigManager get() {
    return provide();
  }
}
