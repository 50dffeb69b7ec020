package com.taltaria.quadenex.feedback;

import com.taltaria.quadenex.api.responses.NetworkConfigResponse;
import com.taltaria.quadenex.preferences.PreferenceStorage;

/**
 * Names where the device is served from, for the geo and service-unavailable reports.
 */
public class LocationIdBuilder {

    /**
     * Joins the stored network config's current MRF, location and sub-location with "/", e.g.
     * "CENTER/77/1"; parts the config lacks are left out, and no stored config gives "".
     */
    public static String buildLocationId(PreferenceStorage preferenceStorage) {
        NetworkConfigResponse.Data config = preferenceStorage.getNetworkConfig().getValue();
        StringBuilder builder = new StringBuilder();
        if (config != null) {
            for (String part : new String[]{config.curMrf, config.curLocation, config.curSubLocation}) {
                if (part != null && !part.isEmpty()) {
                    if (builder.length() > 0) {
                        builder.append("/");
                    }
                    builder.append(part);
                }
            }
        }
        return builder.toString();
    }
}
