/*
 * Supplies ChannelStore by reading a ContentResolver from resolverProvider and passing it to
 * DataSourceModule.createImageSource each time get() is called, with nothing cached between calls.
 */
package com.tordaria.zabava.di;

import android.content.ContentResolver;

import com.tordaria.zabava.content.ChannelStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageSourceFactory implements Factory<ChannelStore> {
  private final DataSourceModule module;
  private final Provider<ContentResolver> resolverProvider;

  /**
   * The asserts guard against null only when assertions are enabled. Without them a null
   * resolverProvider is stored and first fails inside provideImageSource.
   */
  public ImageSourceFactory(DataSourceModule module, Provider<ContentResolver> resolverProvider) {
    assert module != null;
    this.module = module;
    assert resolverProvider != null;
    this.resolverProvider = resolverProvider;
  }

  public static Factory<ChannelStore> create(
      DataSourceModule module, Provider<ContentResolver> resolverProvider) {
    return new ImageSourceFactory(module, resolverProvider);
  }

  @Override
  public ChannelStore get() {
    return provideImageSource();
  }

  public ChannelStore provideImageSource() {
    return Preconditions.checkNotNull(
        module.createImageSource(resolverProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
