/*
 * Produces a ContentListReader on demand: get() delegates to provideCategorySource, which reads a
 * ContentResolver from its provider and hands it to DataSourceModule.createCategorySource.
 */
package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.tordaria.zabava.content.ContentListReader;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategorySourceFactory implements Factory<ContentListReader> {
  private final DataSourceModule module;
  private final Provider<ContentResolver> resolverProvider;

  public CategorySourceFactory(
      DataSourceModule module, Provider<ContentResolver> resolverProvider) {
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
  }

  public static Factory<ContentListReader> create(
      DataSourceModule module, Provider<ContentResolver> resolverProvider) {
    return new CategorySourceFactory(module, resolverProvider);
  }

  @Override
  public ContentListReader get() {
    return provideCategorySource();
  }

  public ContentListReader provideCategorySource() {
    // The resolver is fetched at call time rather than in the constructor, so the factory can be
    // built before the resolver is available. A null result from the module is turned into a
    // NullPointerException here.
    return Preconditions.checkNotNull(
        module.createCategorySource(resolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
