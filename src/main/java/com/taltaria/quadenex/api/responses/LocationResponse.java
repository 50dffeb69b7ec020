/*
 * Plain Serializable location record that, unlike the other replies, does not extend Response. Its
 * fields have no annotations, so JSON keys must match the field names exactly.
 */
package com.taltaria.quadenex.api.responses;

import java.io.Serializable;

public class LocationResponse implements Serializable {
    public String country;
    public String city;
    public String timezone;
    public String query;
    public String regionName;

    @Override
    public String toString() {
        return "LocationResponse{" +
                "country='" + country + '\'' +
                ", city='" + city + '\'' +
                ", timezone='" + timezone + '\'' +
                ", query='" + query + '\'' +
                ", regionName='" + regionName + '\'' +
                '}';
    }
}
