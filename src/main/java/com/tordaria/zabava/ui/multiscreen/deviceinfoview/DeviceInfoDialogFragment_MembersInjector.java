package com.tordaria.zabava.ui.multiscreen.deviceinfoview;

import com.tordaria.zabava.ui.multiscreen.devices.DeviceInfoPresenter;

/**
 * Assigns the dialog's public presenter field from presenterProvider.
 */
public final class DeviceInfoDialogFragment_MembersInjector implements a.a_2<DeviceInfoDialogFragment> {
    private final b.a.a_2<DeviceInfoPresenter> presenterProvider;

    public DeviceInfoDialogFragment_MembersInjector(b.a.a_2<DeviceInfoPresenter> presenterProvider) {
        // This check runs only when assertions are enabled; otherwise a null provider is stored as
        // is.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static a.a_2<DeviceInfoDialogFragment> create(b.a.a_2<DeviceInfoPresenter> presenterProvider) {
        return new DeviceInfoDialogFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void a(DeviceInfoDialogFragment instance) {
        // A null instance is rejected explicitly, before the provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.b();
    }
}
