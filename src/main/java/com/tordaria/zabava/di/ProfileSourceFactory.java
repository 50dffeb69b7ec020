package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.tordaria.zabava.content.ContentRepository;

/**
 * Supplies ContentRepository through DataSourceModule.createProfileSource. Every request builds a
 * new repository over the resolver.
 */
public final class ProfileSourceFactory implements a.a.b_2<ContentRepository> {
  private final DataSourceModule module;
  private final b.a.a_2<ContentResolver> resolverProvider;

  public ProfileSourceFactory(
      DataSourceModule module, b.a.a_2<ContentResolver> resolverProvider) {
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
  }

  public static a.a.b_2<ContentRepository> create(
      DataSourceModule module, b.a.a_2<ContentResolver> resolverProvider) {
    return new ProfileSourceFactory(module, resolverProvider);
  }

  @Override
  public ContentRepository b() {
    return provideProfileSource();
  }

  public ContentRepository provideProfileSource() {
    return a.a.c_2.a(
        module.createProfileSource(resolverProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
