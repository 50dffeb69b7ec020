/*
 * Presenter for the apps screen. On creation it loads the app list from AppsSource on the injected
 * ThreadSwitcher's threads and passes the result or the error to the view. On item selection it
 * opens the item through AppRouter. The load runs as nucleus restartable 1, which caches the
 * latest result and delivers it again to a view that attaches later.
 */
package com.tordaria.zabava.ui.apps.presenter;

import android.os.Bundle;

import com.tordaria.zabava.model.apps.AppItem;
import com.tordaria.zabava.model.apps.AppsSource;
import com.tordaria.zabava.ui.apps.view.AppsView;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;

import java.util.List;

import rx.Observable;

public class AppsPresenter extends ViewBindingPresenter<AppsView> {
    private AppsSource interactor;
    private ThreadSwitcher threadSwitcher;
    private AppRouter router;

    public AppsPresenter(AppsSource interactor, ThreadSwitcher threadSwitcher, AppRouter router) {
        this.interactor = interactor;
        this.threadSwitcher = threadSwitcher;
        this.router = router;
    }

    final Observable loadApps() {
        return interactor.loadApps()
                .compose(threadSwitcher.<List<AppItem>>threadTransformer());
    }

    private void showError(AppsView view, Throwable throwable) {
        view.showError(throwable);
    }

    private void showApps(AppsView view, List<AppItem> apps) {
        view.showItems(apps);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Registration must come before start(1); startRequest in ViewBindingPresenter does the
        // same two steps.
        restartableLatestCache(1,
                this::loadApps,
                (AppsView view, List<AppItem> events) -> showApps(view, events),
                (AppsView view, Throwable throwable) -> showError(view, throwable));
        start(1);
    }

    public void updateFavorite(AppItem app) {
        // Internal items open as apps by URL and all others as plain URLs; no favorite state is
        // changed.
        boolean isFavorite = app.isInternal();
        if (isFavorite) {
            router.openApp(app.getUrl());
        } else {
            router.openUrl(app.getUrl());
        }
    }
}
