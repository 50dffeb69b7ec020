package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.TypeAdapters;
import com.taltaria.quadenex.util.AppPreferences;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds QuadenexApi by passing the OkHttpClient, TypeAdapters and AppPreferences held in the
 * three fields to NetworkModule.provideApi, in that order.
 */
public final class QuadenexApiFactory implements Factory<QuadenexApi> {
  private final NetworkModule quadenexCache;
  private final Provider<OkHttpClient> okHttpClient;
  private final Provider<TypeAdapters> quadenexConfig;
  private final Provider<AppPreferences> settings;

  public QuadenexApiFactory(NetworkModule paramNetworkModule, Provider<OkHttpClient> paramProvider1, Provider<TypeAdapters> paramProvider2, Provider<AppPreferences> paramProvider3) {
    assert paramNetworkModule != null;
    this.quadenexCache = paramNetworkModule;
    assert paramProvider1 != null;
    this.okHttpClient = paramProvider1;
    assert paramProvider2 != null;
    this.quadenexConfig = paramProvider2;
    assert paramProvider3 != null;
    this.settings = paramProvider3;
  }

  public static Factory<QuadenexApi> create(NetworkModule paramNetworkModule, Provider<OkHttpClient> paramProvider1, Provider<TypeAdapters> paramProvider2, Provider<AppPreferences> paramProvider3) {
    return new QuadenexApiFactory(paramNetworkModule, paramProvider1, paramProvider2, paramProvider3);
  }

  /**
   * Each call reads every field through get() again and calls provideApi again. This class keeps no
   * built instance between calls.
   */
  public QuadenexApi provideQuadenexApi() {
    return Preconditions.checkNotNull(this.quadenexCache.provideApi(this.okHttpClient.get(), this.quadenexConfig.get(), this.settings.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public QuadenexApi get() {
    return provideQuadenexApi();
  }
}
