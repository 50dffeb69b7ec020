/*
 * Drives the bad-region screen. Each time a view is attached it reads two stored preferences: the
 * network config decides whether the no-connection note is shown, and the offline-movies flag
 * decides whether the offline films button appears. It also turns button presses into router
 * navigation. It keeps no state of its own beyond the router and the preference storage.
 */
package com.tordaria.zabava.ui.badregion.presenter;

import com.taltaria.quadenex.preferences.PreferenceStorage;
import com.tordaria.zabava.ui.badregion.view.BadRegionView;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.mvp.ViewBindingPresenter;

public class BadRegionPresenter extends ViewBindingPresenter<BadRegionView> {

    private AppRouter router;

    private PreferenceStorage dataManager;

    public BadRegionPresenter(AppRouter router, PreferenceStorage dataManager) {
        this.router = router;
        this.dataManager = dataManager;
    }

    public void updateViewState() {
        // An unset preference counts as no offline movies; hasValue is checked first so getValue is never
        // read without a stored value.
        boolean offlineFilmsAvailable = dataManager.getHasOfflineMovies().hasValue()
                && dataManager.getHasOfflineMovies().getValue();
        // A missing network config counts as no connection. There is no else branch, so when a
        // config exists the note keeps the text it already has.
        if (!dataManager.getNetworkConfig().hasValue()) {
            getView().showNoConnection();
        }
        if (offlineFilmsAvailable) {
            getView().showOfflineFilms();
        } else {
            getView().hideOfflineFilms();
        }
    }

    @Override protected void onTakeView(BadRegionView badRegionView) {
        super.onTakeView(badRegionView);
        // Runs after the base class has taken the view, so updateViewState works against the newly
        // attached view.
        updateViewState();
    }

    public void onSendMessageClick() {
        // Uses the same test as updateViewState: with no stored network config the
        // service-unavailable screen opens, otherwise the geo-restriction screen.
        if (!dataManager.getNetworkConfig().hasValue()) {
            router.showServiceUnavailable();
        } else {
            router.showGeoRestriction();
        }
    }

    public void onOfflineFilmsClick() {
        router.showPurchases();
    }

    public void onBackPressed() {
        router.finishActivity();
    }
}
