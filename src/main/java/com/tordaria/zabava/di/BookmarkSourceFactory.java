/*
 * Supplies ProgramDataSource by asking resolverProvider for a ContentResolver and passing it to
 * DataSourceModule.createBookmarkSource. No instance is cached, so each get() returns a new
 * source.
 */
package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.tordaria.zabava.content.ProgramDataSource;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BookmarkSourceFactory implements Factory<ProgramDataSource> {
  private final DataSourceModule module;
  private final Provider<ContentResolver> resolverProvider;

  public BookmarkSourceFactory(
      DataSourceModule module, Provider<ContentResolver> resolverProvider) {
    // module and resolverProvider are checked for null only when assertions are enabled. Otherwise
    // a null provider throws NullPointerException at the first provideBookmarkSource call.
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
  }

  public static Factory<ProgramDataSource> create(
      DataSourceModule module, Provider<ContentResolver> resolverProvider) {
    return new BookmarkSourceFactory(module, resolverProvider);
  }

  @Override
  public ProgramDataSource get() {
    return provideBookmarkSource();
  }

  public ProgramDataSource provideBookmarkSource() {
    return Preconditions.checkNotNull(
        module.createBookmarkSource(resolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
