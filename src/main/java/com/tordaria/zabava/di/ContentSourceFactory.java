/*
 * Turns a ContentResolver into the content-package MediaPositionRepository by delegating to
 * RepositoryModule.provideResolverWrapper. Its output type is the one HandlerFactory takes as
 * sourceProvider, which feeds the mediaposition-package repository.
 */
package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.tordaria.zabava.content.MediaPositionRepository;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies MediaPositionRepository through RepositoryModule.provideResolverWrapper. It asks
 * resolverProvider again on every request.
 */
public final class ContentSourceFactory implements Factory<MediaPositionRepository> {
  private final RepositoryModule module;
  private final Provider<ContentResolver> resolverProvider;

  public ContentSourceFactory(RepositoryModule module, Provider<ContentResolver> resolverProvider) {
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
  }

  public static Factory<MediaPositionRepository> create(
      RepositoryModule module, Provider<ContentResolver> resolverProvider) {
    return new ContentSourceFactory(module, resolverProvider);
  }

  @Override
  public MediaPositionRepository get() {
    return provideContentSource();
  }

  public MediaPositionRepository provideContentSource() {
    // A null from provideResolverWrapper is rejected here with a NullPointerException rather than
    // passed on to callers.
    return Preconditions.checkNotNull(
        module.provideResolverWrapper(resolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
