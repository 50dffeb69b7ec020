/*
 * Exposes device calls of QuadenexApi as Observables. observeDevices maps each
 * ListGroupDevicesResponse through the shared DevicesMapper, which calls extractDevices to keep
 * only the devices list. observeDeviceStatus passes the token unchanged to checkLinkedGroup.
 */
package com.tordaria.zabava.content;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse;
import com.taltaria.quadenex.api.responses.Response;

import java.util.List;

import rx.Observable;

public class DeviceRepository {

	private QuadenexApi deviceApi;

	public DeviceRepository(QuadenexApi deviceApi) {
		this.deviceApi = deviceApi;
	}

	static List extractDevices(ListGroupDevicesResponse response){
		return response.devices;
	}

	public Observable<List<ListGroupDevicesResponse.Device>> observeDevices() {
		return deviceApi.observeListGroupDevices().map(DevicesMapper.getInstance());
	}

	public Observable<Response> observeDeviceStatus(String token) {
		return deviceApi.checkLinkedGroup(token);
	}

}
