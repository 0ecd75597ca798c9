/*
 * Holds one latitude and longitude pair as Gson reads it from the "lat" and "lng" keys; a missing
 * key leaves its value 0.
 */
package com.rentadex.google.geocode.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeocodeLocation implements Serializable {
    @SerializedName("lat")
    private double latitude;

    @SerializedName("lng")
    private double longitude;

    /**
     * Degrees, as the geocoding API gives them.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        // For lat 35.4 and lng -97.5 this builds "[lat=35.4, lng=-97.5]".
        StringBuffer tos = new StringBuffer();
        tos.append("[lat=");
        tos.append(latitude);
        tos.append(", lng=");
        tos.append(longitude);
        tos.append("]");
        return tos.toString();
    }
}
