/*
 * Loads the multiscreen device list through the repository and shows it, keeps a loading indicator
 * in step with each load, and sends a selected device to its detail screen. reloadDevices turns
 * loading on and starts the load, and both result callbacks turn it off. clearCache only asks the
 * repository to refresh and does not reload the view.
 */
package com.tordaria.zabava.ui.multiscreen.devices;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse.Device;
import com.taltaria.quadenex.util.NetworkUtils;
import com.tordaria.zabava.devices.DevicesRepository;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.multiscreen.view.MultiScreenView;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

/**
 * Presenter for the device list. The load is registered under REQUEST_LOAD in onCreate and
 * rerun by reloadDevices.
 */
public class DevicesPresenter extends ViewBindingPresenter<MultiScreenView> {

    /**
     * Identifies the load restartable; reloadDevices passes the same id to start to rerun it.
     */
    private static final int REQUEST_LOAD = 1;

    private DevicesRepository interactor;
    private ThreadSwitcher schedulers;
    /**
     * Used only by showDeviceDetails.
     */
    private AppRouter router;

    public DevicesPresenter(DevicesRepository interactor, ThreadSwitcher schedulers, AppRouter router) {
        this.interactor = interactor;
        this.schedulers = schedulers;
        this.router = router;
    }

    /**
     * Loading is hidden on failure as well, so the indicator does not stay up after a failed load;
     * the log line carries no throwable.
     */
    private void onDevicesError(MultiScreenView view, Throwable throwable) {
        view.showDevicesError();
        view.hideLoading();
        Timber.e("Can't restore latest cache data");
    }

    private void onDevicesLoaded(MultiScreenView view, List<Device> devices) {
        view.hideLoading();
        // Null and empty both show the empty state, and null becomes a new empty list so
        // showDevices never receives null. For example, null gives empty visible and an empty
        // list, while two devices give empty hidden and a list of two.
        view.setEmptyVisible(devices == null || devices.size() <= 0);
        view.showDevices(devices == null ? new ArrayList<Device>() : devices);
    }

    final rx.Observable<List<Device>> createLoadObservable() {
        return interactor.getDevices()
                .compose(schedulers.threadTransformer());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // restartableLatestCache keeps the latest list and delivers it to a view that attaches
        // later, so a recreated view gets the list without another request.
        restartableLatestCache(REQUEST_LOAD,
                new rx.functions.Func0<rx.Observable<List<Device>>>() {
                    @Override
                    public rx.Observable<List<Device>> call() {
                        return createLoadObservable();
                    }
                },
                new rx.functions.Action2<MultiScreenView, List<Device>>() {
                    @Override
                    public void call(MultiScreenView view, List<Device> response) {
                        DevicesPresenter.this.onDevicesLoaded(view, response);
                    }
                },
                new rx.functions.Action2<MultiScreenView, Throwable>() {
                    @Override
                    public void call(MultiScreenView view, Throwable throwable) {
                        DevicesPresenter.this.onDevicesError(view, throwable);
                    }
                });
    }

    public void showDeviceDetails(Device device) {
        // The view is cast to a support Fragment, so only a Fragment-based MultiScreenView may
        // call this; the router receives that fragment along with the device.
        router.showDeviceInfo(device, (Fragment) getView());
    }

    public void onDevicesRequested() {
        // When offline the view is closed instead of titled; no load is started here in either
        // case.
        if (NetworkUtils.isOnline()) {
            getView().applyTitleFromResource();
        } else {
            getView().closeDialog();
        }
    }

    public void reloadDevices() {
        // The indicator is shown before start, so it is already visible when a result callback
        // hides it.
        getView().showLoading();
        start(REQUEST_LOAD);
    }

    public void clearCache() {
        // Starts no load and does not touch the view.
        interactor.refreshDevices();
    }
}
