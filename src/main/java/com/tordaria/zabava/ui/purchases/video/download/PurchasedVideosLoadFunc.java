/*
 * Factory for the purchased-videos Observable. Each call asks the presenter for a fresh load,
 * which is how restartable id 1 gets its source whenever start(1) runs.
 */
package com.tordaria.zabava.ui.purchases.video.download;

import rx.functions.Func0;

final class PurchasedVideosLoadFunc implements Func0 {
    private final PurchasedVideosPresenter presenter;

    private PurchasedVideosLoadFunc(PurchasedVideosPresenter presenter) {
        this.presenter = presenter;
    }

    public static Func0 create(PurchasedVideosPresenter presenter) {
        return new PurchasedVideosLoadFunc(presenter);
    }

    @Override // rx.functions.Func0
    public Object call() {
        return this.presenter.loadPurchasedVideos();
    }
}
