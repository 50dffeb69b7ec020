/*
 * Drives the device detail view: showDevice records the device and fills the view, and
 * deleteDevice starts a restartable request that removes the device through the repository and
 * reports back to the view. The current device is saved in onSave and read back in onCreate, so a
 * request rerun after recreation still knows which device to delete.
 */
package com.tordaria.zabava.ui.multiscreen.devices;

import android.os.Bundle;

import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse.Device;
import com.taltaria.quadenex.api.responses.Response;
import com.taltaria.quadenex.util.DeviceInfo;
import com.tordaria.zabava.devices.DevicesRepository;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.multiscreen.deviceinfoview.DeviceInfoView;
import timber.log.Timber;

public class DeviceInfoPresenter extends ViewBindingPresenter<DeviceInfoView> {

    /**
     * onCreate and deleteDevice both use this id, so the two must stay in step.
     */
    private static final int REQUEST_DELETE = 1;
    /**
     * Bundle key for the saved device; it is separate from the "DEVICE_INFO" argument key the
     * fragments use.
     */
    private static final String BUNDLE_DEVICE = "BUNDLE_DEVICE";

    private DevicesRepository interactor;
    private ThreadSwitcher schedulers;
    private Device device;

    public DeviceInfoPresenter(DevicesRepository interactor, ThreadSwitcher schedulers) {
        this.interactor = interactor;
        this.schedulers = schedulers;
    }

    /**
     * Reads the device field when the factory runs, not when deleteDevice is called, so showDevice
     * or a restored bundle must have set it first.
     */
    final rx.Observable<Response> createDeleteObservable() {
        return interactor.getDeviceResponse(device)
                .compose(schedulers.threadTransformer());
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The device is restored before the restartable is registered, so any rerun of the factory
        // after recreation sees the saved device.
        if (bundle != null) {
            device = (Device) bundle.getSerializable(BUNDLE_DEVICE);
        }
        // restartableFirst delivers only the first response, which goes to the success action
        // below, while a failure goes to the error action.
        restartableFirst(REQUEST_DELETE,
                new rx.functions.Func0<rx.Observable<Response>>() {
                    @Override
                    public rx.Observable<Response> call() {
                        return createDeleteObservable();
                    }
                },
                new rx.functions.Action2<DeviceInfoView, Response>() {
                    @Override
                    public void call(DeviceInfoView view, Response response) {
                        DeviceInfoPresenter.this.onDeleteSuccess(view, response);
                    }
                },
                new rx.functions.Action2<DeviceInfoView, Throwable>() {
                    @Override
                    public void call(DeviceInfoView view, Throwable throwable) {
                        DeviceInfoPresenter.this.onDeleteError(view, throwable);
                    }
                });
    }

    public void showDevice(Device device) {
        this.device = device;
        getView().showUid(device.uid);
        getView().showName(device.name);
        // Hidden when the uid matches this device's own uid ignoring case, or when the device is a
        // console; for example "ab12" against a local "AB12" hides the button, so a device cannot
        // be removed from its own screen. device and its uid must be non-null.
        getView().setRemoveButtonHidden(device.uid.toUpperCase()
                .equals(DeviceInfo.getOrCreateUid()
                        .toUpperCase()) || device.isConsole());
    }

    public void deleteDevice() {
        start(REQUEST_DELETE);
    }

    @Override
    protected void onSave(Bundle bundle) {
        super.onSave(bundle);
        // Stores null if showDevice never ran, and onCreate then restores null.
        bundle.putSerializable(BUNDLE_DEVICE, device);
    }

    private void onDeleteSuccess(DeviceInfoView view, Object response) {
        // Ignores the response content and the passed view, and reports through getView() instead.
        getView().onDeleteSuccess();
    }

    private void onDeleteError(DeviceInfoView view, Throwable throwable) {
        // Logged at debug level with the throwable before the view reports the failure.
        Timber.d(throwable, "Can't delete device.");
        getView().onDeleteError();
    }
}
