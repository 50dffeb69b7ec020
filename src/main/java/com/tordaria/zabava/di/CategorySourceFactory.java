package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.tordaria.zabava.content.ContentListReader;

/**
 * Supplies ContentListReader through DataSourceModule.createCategorySource. Every request builds a
 * new reader over the resolver.
 */
public final class CategorySourceFactory implements a.a.b_2<ContentListReader> {
  private final DataSourceModule module;
  private final b.a.a_2<ContentResolver> resolverProvider;

  public CategorySourceFactory(
      DataSourceModule module, b.a.a_2<ContentResolver> resolverProvider) {
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
  }

  public static a.a.b_2<ContentListReader> create(
      DataSourceModule module, b.a.a_2<ContentResolver> resolverProvider) {
    return new CategorySourceFactory(module, resolverProvider);
  }

  @Override
  public ContentListReader b() {
    return provideCategorySource();
  }

  public ContentListReader provideCategorySource() {
    return a.a.c_2.a(
        module.createCategorySource(resolverProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
