/*
 * Rx error action that stores an interface id when created and, on error, casts the object to
 * Throwable and logs it through BannerLoader's static logger, tagged with that id.
 */
package com.taltaria.quadenex.sync;

import rx.functions.Action1;

final class BannerErrorAction implements Action1 {

  private final String interfaceId;

  private BannerErrorAction(String interfaceId) {
    this.interfaceId = interfaceId;
  }

  public static Action1 create(String interfaceId) {
    return new BannerErrorAction(interfaceId);
  }

  @Override
  public void call(Object throwable) {
    BannerLoader.logBannersError(interfaceId, (Throwable) throwable);
  }
}
