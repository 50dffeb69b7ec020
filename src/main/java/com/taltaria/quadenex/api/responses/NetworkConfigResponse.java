/*
 * Gson target for the network configuration reply. The "data" array becomes Data records holding
 * frontend and proxy string lists, the device type, home and current MRF, location fields, a
 * service flag, and the HTTP headers the service sends. Data.isOutOfRussia scans those headers
 * through HttpHeader.isGeoHeader and the OUT_OF_RUSSIA constant.
 */
package com.taltaria.quadenex.api.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;

/**
 * This class represents the network config response
 */

public class NetworkConfigResponse extends Response {
    /**
     * This property represent list of available data
     */
    @SerializedName(value = "data")
    public Data[] data;

    /**
     * Prints the data array through Data.toString, then appends Response's own toString.
     */
    @Override
    public String toString() {
        return "NetworkConfigResponse{" +
                "data=" + Arrays.toString(data) +
                "} " + super.toString();
    }

    public static class Data implements Serializable {
        @SerializedName(value = "frontend")
        public String[] frontend;
        @SerializedName(value = "proxy")
        public String[] proxy;
        @SerializedName(value = "deviceType")
        public String deviceType;
        @SerializedName(value = "homeMrf")
        public String homeMrf;
        @SerializedName(value = "curMrf")
        public String curMrf;
        @SerializedName(value = "curLocation")
        public String curLocation;
        @SerializedName(value = "curSubLocation")
        public String curSubLocation;
        /**
         * A primitive, so a missing key leaves it false.
         */
        @SerializedName(value = "serviceEnabled")
        public boolean serviceEnabled;
        /**
         * The hyphenated JSON key can't be a Java name, so the annotation maps it to headers.
         */
        @SerializedName(value = "http-headers")
        public HttpHeader[] headers;

        /**
         * Stores the given arrays by reference without copying them.
         */
        public Data(String[] frontend, String[] proxy, String deviceType, String homeMrf, String curMrf,
                    String curLocation, String curSubLocation, boolean serviceEnabled, HttpHeader[] headers) {
            this.frontend = frontend;
            this.proxy = proxy;
            this.deviceType = deviceType;
            this.homeMrf = homeMrf;
            this.curMrf = curMrf;
            this.curLocation = curLocation;
            this.curSubLocation = curSubLocation;
            this.serviceEnabled = serviceEnabled;
            this.headers = headers;
        }

        /**
         * Declaring the full constructor removes Java's implicit no-argument one. This constructor
         * restores it, so Gson and other callers can still create an empty Data.
         */
        public Data() {
        }

        @Override
        public String toString() {
            return "Data{" +
                    "frontend=" + Arrays.toString(frontend) +
                    ", proxy=" + Arrays.toString(proxy) +
                    ", deviceType='" + deviceType + '\'' +
                    ", homeMrf='" + homeMrf + '\'' +
                    ", curMrf='" + curMrf + '\'' +
                    ", curLocation='" + curLocation + '\'' +
                    ", curSubLocation='" + curSubLocation + '\'' +
                    ", serviceEnabled=" + serviceEnabled +
                    ", headers=" + Arrays.toString(headers) +
                    '}';
        }

        /**
         * True when the geo header the service sends carries OUT_OF_RUSSIA.
         */
        public boolean isOutOfRussia() {
            // A null array, or one with no matching header, gives false, and null entries are
            // skipped. For example, headers [null, {x-log-geoID, OUTOFRUSSIA}] return true at the
            // second entry. The value outofrussia does not match, because the comparison is
            // case-sensitive.
            if (headers != null) {
                for (HttpHeader header : headers) {
                    if (header != null && header.isGeoHeader() && HttpHeader.OUT_OF_RUSSIA.equals(header.value)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Name/value pair read from keys named exactly name and value.
     */
    public static class HttpHeader implements Serializable {
        public static final String GEO_HEADER = "x-log-geoID";
        public static final String OUT_OF_RUSSIA = "OUTOFRUSSIA";

        public String name;
        public String value;

        /**
         * Requires an exact, case-sensitive match, so X-Log-GeoID is not treated as the geo
         * header.
         */
        public boolean isGeoHeader() {
            return GEO_HEADER.equals(name);
        }

        @Override
        public String toString() {
            return "HttpHeader{" +
                    "name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    '}';
        }
    }
}
