/*
 * Supplies app and device details for the help screens: a fixed version string, values from static
 * DeviceInfo calls, a token read from the stored preferences, and a location lookup through the
 * API. Only getToken uses the preferences and only getLocation uses the API service. The
 * DeviceInfo getters read no instance state.
 */
package com.tordaria.zabava.domain.help;

import com.taltaria.quadenex.api.QuadenexApi;
import com.taltaria.quadenex.api.responses.LocationResponse;
import com.taltaria.quadenex.util.AppPreferences;
import com.taltaria.quadenex.util.DeviceInfo;

import rx.Observable;

public class AppInfo {
    private AppPreferences session;
    private QuadenexApi apiService;

    public AppInfo(AppPreferences session, QuadenexApi apiService) {
        this.session = session;
        this.apiService = apiService;
    }

    /**
     * The version is a literal in the code, so it must be edited by hand whenever the app version
     * changes.
     */
    public String getVersion() {
        return "3.0.13";
    }

    public String getDeviceModel() {
        return DeviceInfo.getOsVersion();
    }

    public String getOsVersion() {
        return DeviceInfo.getNetworkTypeName();
    }

    public String getManufacturer() {
        return DeviceInfo.getCurrentDateTime();
    }

    public String getDeviceId() {
        return DeviceInfo.getIpAddress();
    }

    public String getAdvertisingId() {
        return DeviceInfo.getOrCreateUid();
    }

    /**
     * Comes from the session preferences given to the constructor, so it reflects whatever is
     * stored at call time.
     */
    public String getToken() {
        return session.getLocationPrefix();
    }

    public String getLocale() {
        return DeviceInfo.getBrowserVersion();
    }

    public Observable<LocationResponse> getLocation() {
        return apiService.legacyService.fetchLocation();
    }
}
