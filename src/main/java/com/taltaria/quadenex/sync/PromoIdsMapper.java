/*
 * Rx mapping function for flatMap in BannerLoader.loadBanners: it casts each schedule to
 * PromoScheduleResponse and returns the promo Observable that the stored loader's fetchPromos
 * builds.
 */
package com.taltaria.quadenex.sync;

import com.taltaria.quadenex.api.responses.PromoScheduleResponse;

import rx.functions.Func1;

final class PromoIdsMapper implements Func1 {

  private final BannerLoader bannerLoader;

  private PromoIdsMapper(BannerLoader bannerLoader) {
    this.bannerLoader = bannerLoader;
  }

  public static Func1 create(BannerLoader bannerLoader) {
    return new PromoIdsMapper(bannerLoader);
  }

  @Override
  public Object call(Object response) {
    return bannerLoader.fetchPromos((PromoScheduleResponse) response);
  }
}
