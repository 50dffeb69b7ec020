/*
 * Thin facade over the device content repository and the preferences store. Device lists and
 * per-device status come as observables from the repository, while a refresh only clears billing
 * settings in the preferences store.
 */
package com.tordaria.zabava.devices;

import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse;
import com.taltaria.quadenex.api.responses.Response;
import com.taltaria.quadenex.util.PreferencesStore;
import com.tordaria.zabava.content.DeviceRepository;

import java.util.List;

import rx.Observable;

public class DevicesRepository {

    private PreferencesStore service;
    private DeviceRepository repository;

    public DevicesRepository(PreferencesStore service, DeviceRepository repository) {
        this.service = service;
        this.repository = repository;
    }

    public Observable<Response> getDeviceResponse(ListGroupDevicesResponse.Device device) {
        // Status is looked up by the device's id alone, so a null device throws here.
        return repository.observeDeviceStatus(device.id);
    }

    public void refreshDevices() {
        service.clearBillingSettings();
    }

    public Observable<List<ListGroupDevicesResponse.Device>> getDevices() {
        return repository.observeDevices();
    }
}
