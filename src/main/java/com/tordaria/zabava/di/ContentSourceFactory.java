package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.tordaria.zabava.content.LocalMediaPositionRepository;

/**
 * Supplies LocalMediaPositionRepository through RepositoryModule.provideResolverWrapper. It asks
 * resolverProvider again on every request.
 */
public final class ContentSourceFactory implements a.a.b_2<LocalMediaPositionRepository> {
  private final RepositoryModule module;
  private final b.a.a_2<ContentResolver> resolverProvider;

  public ContentSourceFactory(RepositoryModule module, b.a.a_2<ContentResolver> resolverProvider) {
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
  }

  public static a.a.b_2<LocalMediaPositionRepository> create(
      RepositoryModule module, b.a.a_2<ContentResolver> resolverProvider) {
    return new ContentSourceFactory(module, resolverProvider);
  }

  @Override
  public LocalMediaPositionRepository b() {
    return provideContentSource();
  }

  public LocalMediaPositionRepository provideContentSource() {
    return a.a.c_2.a(
        module.provideResolverWrapper(resolverProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
