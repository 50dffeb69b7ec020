package com.tordaria.zabava.di;

import com.tordaria.zabava.firebase.RemoteConfigManager;

/**
 * Supplies RemoteConfigManager. Each provide() call builds a new manager, so callers needing
 * shared state must cache the result.
 */
public final class FirebaseProvider implements a.a.b_2 {
  private final AppModule module;

  public FirebaseProvider(AppModule module) {
    assert module != null;
    this.module = module;
  }

  public RemoteConfigManager provide() {
    return a.a.c_2.a(
        module.provideRemoteConfigManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<RemoteConfigManager> create(AppModule module) {
    return new FirebaseProvider(module);
  }

  @Override
  public Object b() {
    return provide();
  }
}
