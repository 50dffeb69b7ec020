package com.tordaria.zabava.ui.multiscreen.devices;

import android.os.Bundle;

import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse.Device;
import com.taltaria.quadenex.api.responses.Response;
import com.taltaria.quadenex.util.DeviceInfo;
import com.tordaria.zabava.devices.DevicesRepository;
import com.tordaria.zabava.mvp.ViewBindingPresenter;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.multiscreen.deviceinfoview.DeviceInfoView;

/**
 * Presenter for one device's detail screen. The device is set by showDevice and is kept across
 * state save and restore.
 */
public class DeviceInfoPresenter extends ViewBindingPresenter<DeviceInfoView> {

    /**
     * onRestoreState and deleteDevice both use this id, so the two must stay in step.
     */
    private static final int REQUEST_DELETE = 1;
    private static final String BUNDLE_DEVICE = "BUNDLE_DEVICE";

    private DevicesRepository interactor;
    private ThreadSwitcher schedulers;
    private Device device;

    public DeviceInfoPresenter(DevicesRepository interactor, ThreadSwitcher schedulers) {
        this.interactor = interactor;
        this.schedulers = schedulers;
    }

    /**
     * Reads the device field at call time, so deletion targets whichever device was last shown or
     * restored.
     */
    final rx.c_2<Response> createDeleteObservable() {
        return interactor.getDeviceResponse(device)
                .a(schedulers.threadTransformer());
    }

    @Override
    protected void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        // Without a saved bundle the device keeps its current value, which stays null until
        // showDevice runs.
        if (bundle != null) {
            device = (Device) bundle.getSerializable(BUNDLE_DEVICE);
        }
        a(REQUEST_DELETE,
                new rx.b.e_2<rx.c_2<Response>>() {
                    @Override
                    public rx.c_2<Response> call() {
                        return createDeleteObservable();
                    }
                },
                new rx.b.c_2<DeviceInfoView, Response>() {
                    @Override
                    public void a(DeviceInfoView view, Response response) {
                        DeviceInfoPresenter.this.onDeleteSuccess(view, response);
                    }
                },
                new rx.b.c_2<DeviceInfoView, Throwable>() {
                    @Override
                    public void a(DeviceInfoView view, Throwable throwable) {
                        DeviceInfoPresenter.this.onDeleteError(view, throwable);
                    }
                });
    }

    public void showDevice(Device device) {
        this.device = device;
        k().showUid(device.uid);
        k().showName(device.name);
        // Uid match ignores case, so "ab12" equals "AB12". The flag is also true for any console.
        // A null device or uid throws here.
        k().setRemoveButtonVisible(device.uid.toUpperCase()
                .equals(DeviceInfo.getOrCreateUid()
                        .toUpperCase()) || device.isConsole());
    }

    public void deleteDevice() {
        b(REQUEST_DELETE);
    }

    @Override
    protected void onSaveState(Bundle bundle) {
        super.onSaveState(bundle);
        // The device is stored even when it is null.
        bundle.putSerializable(BUNDLE_DEVICE, device);
    }

    /**
     * The response is not used; success alone drives the view.
     */
    private void onDeleteSuccess(DeviceInfoView view, Object response) {
        k().onDeleteSuccess();
    }

    private void onDeleteError(DeviceInfoView view, Throwable throwable) {
        e.a.a_2.a(throwable, "Can't delete device.");
        k().onDeleteError();
    }
}
