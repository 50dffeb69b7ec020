package com.tordaria.zabava.di.multiscreen;

import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.content.DeviceRepository;
import com.tordaria.zabava.devices.DevicesRepository;
import com.tordaria.zabava.schedulers.ThreadSwitcher;
import com.tordaria.zabava.ui.common.AppRouter;
import com.tordaria.zabava.ui.multiscreen.devices.DeviceInfoPresenter;
import com.tordaria.zabava.ui.multiscreen.devices.DevicesPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class MultiScreenModule {

    @Provides
    DevicesRepository provideInteractor(PreferencesStore preferences, DeviceRepository repository) {
        return new DevicesRepository(preferences, repository);
    }

    /**
     * The device list presenter; it also takes the router to open a device's details.
     */
    @Provides
    DevicesPresenter providePresenter(DevicesRepository interactor, ThreadSwitcher schedulers, AppRouter router) {
        return new DevicesPresenter(interactor, schedulers, router);
    }

    /**
     * The device info presenter, for both the phone fragment and the tablet dialog.
     */
    @Provides
    DeviceInfoPresenter providePresenter(DevicesRepository interactor, ThreadSwitcher schedulers) {
        return new DeviceInfoPresenter(interactor, schedulers);
    }
}
