/*
 * Lists the devices of a group from the "rows" array and classifies each one by its deviceType
 * string.
 */
package com.taltaria.quadenex.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ListGroupDevicesResponse extends Response {
    @SerializedName(value = "rows")
    public List<Device> devices;

    public class Device implements Serializable {

        private static final String DEVICE_TYPE_STB = "STB";
        private static final String DEVICE_TYPE_IPAD = "IPAD";
        private static final String DEVICE_TYPE_ANDROID = "ANDROID";
        private static final String DEVICE_TYPE_SMARTTVLG = "SMARTTVLG";
        private static final String DEVICE_TYPE_SMARTTVSAMSUNG = "SMARTTVSAMSUNG";

        @SerializedName(value = "deviceType")
        public String deviceType;
        @SerializedName(value = "ID")
        public String id;
        @SerializedName(value = "terminalName")
        public String name;
        @SerializedName(value = "UID")
        public String uid;

        /**
         * Has no annotation, so it is read only from a key named exactly description.
         */
        public String description;

        /**
         * Each check calls equals on the constant, so a null deviceType gives false instead of
         * throwing. Matching is case-sensitive, so "android" does not count as mobile.
         */
        public boolean isMobile() {
            return DEVICE_TYPE_IPAD.equals(deviceType) || DEVICE_TYPE_ANDROID.equals(deviceType);
        }

        /**
         * Only the exact value STB counts.
         */
        public boolean isConsole() {
            return DEVICE_TYPE_STB.equals(deviceType);
        }

        /**
         * Either smart TV value counts. A type outside all three groups makes every check false.
         */
        public boolean isSmartTv() {
            return DEVICE_TYPE_SMARTTVLG.equals(deviceType) || DEVICE_TYPE_SMARTTVSAMSUNG.equals(deviceType);
        }
    }
}
