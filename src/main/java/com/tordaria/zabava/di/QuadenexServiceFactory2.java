package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.TypeAdapters;

/**
 * Supplies TypeAdapters from NetworkModule.provideRequestFactory. That method takes no arguments,
 * so this class holds only the module.
 */
public final class QuadenexServiceFactory2 implements a.a.b_2 {
  private final NetworkModule module;

  public QuadenexServiceFactory2(NetworkModule paramNetworkModule)
  {
    assert (paramNetworkModule != null);
    this.module = paramNetworkModule;
  }

  public static a.a.b_2<TypeAdapters> create(NetworkModule paramNetworkModule)
  {
    return new QuadenexServiceFactory2(paramNetworkModule);
  }

  public TypeAdapters provideQuadenexService()
  {
    return a.a.c_2.a(this.module.provideRequestFactory(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Object b()
  {
    return provideQuadenexService();
  }
}
