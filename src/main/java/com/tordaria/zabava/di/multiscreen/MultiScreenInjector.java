package com.tordaria.zabava.di.multiscreen;

import com.tordaria.zabava.ui.multiscreen.deviceinfoview.DeviceInfoDialogFragment;
import com.tordaria.zabava.ui.multiscreen.deviceinfoview.DeviceInfoFragment;
import com.tordaria.zabava.ui.multiscreen.view.MultiScreenFragment;

/**
 * The device list and both forms of the device info screen share one subcomponent, so they read
 * the same devices repository.
 */
public interface MultiScreenInjector {

    void inject(MultiScreenFragment fragment);

    void inject(DeviceInfoDialogFragment fragment);

    void inject(DeviceInfoFragment fragment);
}
