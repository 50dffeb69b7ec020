/*
 * Rx success action that stores a BannerLoader and an interface id when created, then casts each
 * emitted object to PromoResponse and passes it to onBannersReceived with that id, which saves the
 * banners.
 */
package com.taltaria.quadenex.sync;

import com.taltaria.quadenex.api.responses.PromoResponse;

import rx.functions.Action1;

final class BannerResponseAction implements Action1 {

  private final BannerLoader bannerLoader;
  private final String interfaceId;

  private BannerResponseAction(BannerLoader bannerLoader, String interfaceId) {
    this.bannerLoader = bannerLoader;
    this.interfaceId = interfaceId;
  }

  public static Action1 create(BannerLoader bannerLoader, String interfaceId) {
    return new BannerResponseAction(bannerLoader, interfaceId);
  }

  @Override
  public void call(Object response) {
    bannerLoader.onBannersReceived(interfaceId, (PromoResponse) response);
  }
}
