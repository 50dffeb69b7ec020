package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.tordaria.zabava.content.ChannelStore;

/**
 * Supplies ChannelStore through DataSourceModule.createImageSource. Every request builds a new
 * store over the resolver.
 */
public final class ImageSourceFactory implements a.a.b_2<ChannelStore> {
  private final DataSourceModule module;
  private final b.a.a_2<ContentResolver> resolverProvider;

  public ImageSourceFactory(DataSourceModule module, b.a.a_2<ContentResolver> resolverProvider) {
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
  }

  public static a.a.b_2<ChannelStore> create(
      DataSourceModule module, b.a.a_2<ContentResolver> resolverProvider) {
    return new ImageSourceFactory(module, resolverProvider);
  }

  @Override
  public ChannelStore b() {
    return provideImageSource();
  }

  public ChannelStore provideImageSource() {
    return a.a.c_2.a(
        module.createImageSource(resolverProvider.b()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
