/*
 * Supplies TypeAdapters from NetworkModule.provideRequestFactory, which takes no arguments. A null
 * result throws NullPointerException with the given message. QuadenexApiFactory takes this type.
 */
package com.tordaria.zabava.di;

import com.taltaria.quadenex.api.TypeAdapters;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuadenexServiceFactory2 implements Factory<TypeAdapters> {
  private final NetworkModule module;

  /**
   * Only the module is kept, since no other inputs are needed.
   */
  public QuadenexServiceFactory2(NetworkModule paramNetworkModule)
  {
    assert (paramNetworkModule != null);
    this.module = paramNetworkModule;
  }

  public static Factory<TypeAdapters> create(NetworkModule paramNetworkModule)
  {
    return new QuadenexServiceFactory2(paramNetworkModule);
  }

  public TypeAdapters provideQuadenexService()
  {
    return Preconditions.checkNotNull(this.module.provideRequestFactory(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TypeAdapters get()
  {
    return provideQuadenexService();
  }
}
