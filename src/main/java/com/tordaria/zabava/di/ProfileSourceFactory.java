/*
 * Supplies ContentRepository by handing a ContentResolver from resolverProvider to
 * DataSourceModule.createProfileSource, which constructs a new ContentRepository on each call.
 */
package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.tordaria.zabava.content.ContentRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileSourceFactory implements Factory<ContentRepository> {
  private final DataSourceModule module;
  private final Provider<ContentResolver> resolverProvider;

  public ProfileSourceFactory(
      DataSourceModule module, Provider<ContentResolver> resolverProvider) {
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
  }

  public static Factory<ContentRepository> create(
      DataSourceModule module, Provider<ContentResolver> resolverProvider) {
    return new ProfileSourceFactory(module, resolverProvider);
  }

  @Override
  public ContentRepository get() {
    return provideProfileSource();
  }

  public ContentRepository provideProfileSource() {
    // The resolver is requested inside this method rather than stored at construction, so each
    // call uses whatever the provider returns at that moment. A null module result becomes a
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.createProfileSource(resolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
