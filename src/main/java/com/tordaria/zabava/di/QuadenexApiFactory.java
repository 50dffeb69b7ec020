package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.TypeAdapters;
import com.taltaria.quadenex.util.AppPreferences;

import okhttp3.OkHttpClient;

/**
 * Builds QuadenexApi by passing the OkHttpClient, TypeAdapters and AppPreferences held in the
 * three fields to NetworkModule.provideApi, in that order.
 */
public final class QuadenexApiFactory implements a.a.b_2 {
  private final NetworkModule quadenexCache;
  private final b.a.a_2<OkHttpClient> okHttpClient;
  private final b.a.a_2<TypeAdapters> quadenexConfig;
  private final b.a.a_2<AppPreferences> settings;

  public QuadenexApiFactory(NetworkModule paramNetworkModule, b.a.a_2<OkHttpClient> paramProvider1, b.a.a_2<TypeAdapters> paramProvider2, b.a.a_2<AppPreferences> paramProvider3) {
    assert paramNetworkModule != null;
    this.quadenexCache = paramNetworkModule;
    assert paramProvider1 != null;
    this.okHttpClient = paramProvider1;
    assert paramProvider2 != null;
    this.quadenexConfig = paramProvider2;
    assert paramProvider3 != null;
    this.settings = paramProvider3;
  }

  public static a.a.b_2<QuadenexApi> create(NetworkModule paramNetworkModule, b.a.a_2<OkHttpClient> paramProvider1, b.a.a_2<TypeAdapters> paramProvider2, b.a.a_2<AppPreferences> paramProvider3) {
    return new QuadenexApiFactory(paramNetworkModule, paramProvider1, paramProvider2, paramProvider3);
  }

  /**
   * Each call reads every field through b() again and calls provideApi again. This class keeps no
   * built instance between calls.
   */
  public QuadenexApi provideQuadenexApi() {
    return a.a.c_2.a(this.quadenexCache.provideApi(this.okHttpClient.b(), this.quadenexConfig.b(), this.settings.b()), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b() {
    return provideQuadenexApi();
  }
}
