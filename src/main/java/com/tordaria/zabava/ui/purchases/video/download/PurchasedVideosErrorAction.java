/*
 * Adapts PurchasedVideosPresenter.showLoadError to the two-argument Action2 the presenter
 * registers as the error callback of its restartable load.
 */
package com.tordaria.zabava.ui.purchases.video.download;

import com.tordaria.zabava.ui.purchases.video.view.PurchasedVideosView;

import rx.functions.Action2;

final class PurchasedVideosErrorAction implements Action2 {
    private final PurchasedVideosPresenter presenter;

    private PurchasedVideosErrorAction(PurchasedVideosPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action2 create(PurchasedVideosPresenter presenter) {
        return new PurchasedVideosErrorAction(presenter);
    }

    @Override // rx.functions.Action2
    public void call(Object obj, Object obj2) {
        // The arguments arrive untyped and must be the view, then the Throwable, or the casts
        // throw ClassCastException.
        this.presenter.showLoadError((PurchasedVideosView) obj, (Throwable) obj2);
    }
}
