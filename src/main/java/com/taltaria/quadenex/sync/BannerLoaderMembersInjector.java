/*
 * Dagger members injector that sets BannerLoader's api field from a QuadenexApi provider;
 * BannerLoader's constructor triggers it through the app component.
 */
package com.taltaria.quadenex.sync;

import com.taltaria.quadenex.api.QuadenexApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BannerLoaderMembersInjector implements MembersInjector<BannerLoader> {
  private final Provider<QuadenexApi> apiProvider;

  public BannerLoaderMembersInjector(Provider<QuadenexApi> apiProvider) {  
    assert apiProvider != null;
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<BannerLoader> create(Provider<QuadenexApi> apiProvider) {
    return new BannerLoaderMembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(BannerLoader instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // After this line fetchPromos and loadBanners can use api; until then it is null.
    instance.api = apiProvider.get();
  }
}
