package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.tordaria.zabava.content.ProgramDataSource;

/**
 * Supplies ProgramDataSource through DataSourceModule.createBookmarkSource. Every request builds a
 * new source over the resolver.
 */
public final class BookmarkSourceFactory implements a.a.b_2<ProgramDataSource> {
  private final DataSourceModule module;
  private final b.a.a_2<ContentResolver> resolverProvider;

  public BookmarkSourceFactory(
      DataSourceModule module, b.a.a_2<ContentResolver> resolverProvider) {
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
  }

  public static a.a.b_2<ProgramDataSource> create(
      DataSourceModule module, b.a.a_2<ContentResolver> resolverProvider) {
    return new BookmarkSourceFactory(module, resolverProvider);
  }

  @Override
  public ProgramDataSource b() {
    return provideBookmarkSource();
  }

  public ProgramDataSource provideBookmarkSource() {
    return a.a.c_2.a(
        module.createBookmarkSource(resolverProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
