/*
 * Adapts PurchasedVideosPresenter.showVideos to the Action2 the presenter registers as the success
 * callback of its restartable load.
 */
package com.tordaria.zabava.ui.purchases.video.download;

import java.util.List;

import com.tordaria.zabava.ui.purchases.video.view.PurchasedVideosView;

import rx.functions.Action2;

final class PurchasedVideosListAction implements Action2 {
    private final PurchasedVideosPresenter presenter;

    private PurchasedVideosListAction(PurchasedVideosPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action2 create(PurchasedVideosPresenter presenter) {
        return new PurchasedVideosListAction(presenter);
    }

    @Override // rx.functions.Action2
    public void call(Object obj, Object obj2) {
        // The second argument is cast to a raw List, so element types are not checked at this
        // point.
        this.presenter.showVideos((PurchasedVideosView) obj, (List) obj2);
    }
}
