/*
 * Fetches promo banners for one interface id and stores them through the content resolver.
 * loadBanners requests the promo schedule on the io scheduler, PromoIdsMapper turns that schedule
 * into a promo request through fetchPromos, and the result is delivered on the Android main
 * thread. BannerResponseAction passes a received PromoResponse to onBannersReceived to be saved,
 * and BannerErrorAction logs failures with the interface id. The api field must be set by the app
 * component's inject call in the constructor before loadBanners runs.
 */
package com.taltaria.quadenex.sync;

import android.content.ContentValues;
import android.content.Context;

import com.taltaria.quadenex.QuadenexApp;
import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.PromoResponse;
import com.taltaria.quadenex.api.responses.PromoScheduleResponse;
import com.taltaria.quadenex.database.contract.PromoBannerInterfaceUri;
import com.taltaria.quadenex.database.contract.PromoBannerUri;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

public class BannerLoader {

  /**
   * Written by BannerLoaderMembersInjector when the constructor calls inject.
   */
  QuadenexApi api;

  public BannerLoader() {
    QuadenexApp.getInstance().getAppComponent().inject(this);
  }

  // Yields nothing when the schedule carries no promo ids.
  Observable fetchPromos(PromoScheduleResponse promoScheduleResponse) {
    // Both data and promoIds are checked because either can be absent; an empty Observable
    // completes without emitting, so the response action is not called at all.
    return promoScheduleResponse.data != null && promoScheduleResponse.data.promoIds != null
        ? api.getPromo(promoScheduleResponse.data.promoIds)
        : Observable.empty();
  }

  private void saveBanners(PromoResponse response, Context context, String interfaceId) {
    Timber.d("saving received banners");
    // Two arrays of the same length: index i holds the banner row and its interface-link row for
    // the same promo, so three promos give three entries in each. An empty data array still runs
    // the delete and two empty inserts, which removes this interface's links.
    ContentValues[] values = new ContentValues[response.data.length];
    ContentValues[] interfaceValues = new ContentValues[response.data.length];
    for (int i = 0; i < response.data.length; i++) {
      final PromoResponse.Data data = response.data[i];
      values[i] = data.getContentValues();
      interfaceValues[i] = data.getContentValuesForInterface(interfaceId);
    }
    // Any exception from the delete or either insert is logged here and not rethrown, so the
    // subscriber sees success; steps that already ran are kept.
    try {
      // Only the link rows for this interface id are removed before inserting, so a repeated load
      // replaces this interface's links instead of adding to them; rows under PromoBannerUri are
      // not deleted here.
      deleteBanners(interfaceId);
      context.getContentResolver().bulkInsert(PromoBannerUri.uri, values);
      context.getContentResolver().bulkInsert(PromoBannerInterfaceUri.uri, interfaceValues);
    } catch (Exception e) {
      Timber.e(e, "error while saving banners: ");
    }
  }

  final void onBannersReceived(String interfaceId, PromoResponse response) {
    Timber.d("banners response received");
    // Called from BannerResponseAction on the main thread because of observeOn in loadBanners; the
    // application serves as the Context.
    saveBanners(response, QuadenexApp.getInstance(), interfaceId);
  }

  private void deleteBanners(String interfaceId) {
    // Uses the application's resolver directly rather than the Context passed to saveBanners.
    QuadenexApp.getInstance().getContentResolver().delete(PromoBannerInterfaceUri.uri, "interface_id=?", new String[]{interfaceId});
  }

  static void logBannersError(String interfaceId, Throwable throwable) {
    Timber.e(throwable, "error while receiving banners %s", interfaceId);
  }

  public void loadBanners(String interfaceId) {
    // subscribeOn moves the schedule request and the flatMapped promo request onto the io
    // scheduler; observeOn hands their result to the main thread, where the save in
    // onBannersReceived runs.
    api.getPromoSchedule(interfaceId)
        .subscribeOn(Schedulers.io())
        .flatMap(PromoIdsMapper.create(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            BannerResponseAction.create(this, interfaceId),
            BannerErrorAction.create(interfaceId));
  }
}
