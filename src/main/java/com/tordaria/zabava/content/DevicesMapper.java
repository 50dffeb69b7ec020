/*
 * Stateless Func1 kept as one shared instance. It casts each value to ListGroupDevicesResponse and
 * returns its device list via DeviceRepository.extractDevices, so any other type fails with
 * ClassCastException.
 */
package com.tordaria.zabava.content;

import com.taltaria.quadenex.api.responses.ListGroupDevicesResponse;

import rx.functions.Func1;

final class DevicesMapper implements Func1{

	private static final DevicesMapper INSTANCE = new DevicesMapper();

	private DevicesMapper(){}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override public Object call(Object response) {
		return DeviceRepository.extractDevices((ListGroupDevicesResponse) response);
	}

}
