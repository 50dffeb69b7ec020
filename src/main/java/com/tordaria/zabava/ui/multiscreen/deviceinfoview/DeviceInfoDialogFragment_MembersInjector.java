/*
 * Sets the dialog fragment's presenter field to the value its Provider returns on each
 * injectMembers call.
 */
package com.tordaria.zabava.ui.multiscreen.deviceinfoview;

import com.tordaria.zabava.ui.multiscreen.devices.DeviceInfoPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeviceInfoDialogFragment_MembersInjector implements MembersInjector<DeviceInfoDialogFragment> {
    private final Provider<DeviceInfoPresenter> presenterProvider;

    public DeviceInfoDialogFragment_MembersInjector(Provider<DeviceInfoPresenter> presenterProvider) {
        // The assert runs only when JVM assertions are enabled; without them a null provider is
        // stored and fails on the first injectMembers call.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<DeviceInfoDialogFragment> create(Provider<DeviceInfoPresenter> presenterProvider) {
        return new DeviceInfoDialogFragment_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(DeviceInfoDialogFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A direct field write, so the fragment's presenter field has to stay visible from this
        // package.
        instance.presenter = presenterProvider.get();
    }
}
