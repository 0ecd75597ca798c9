/*
 * Holds a rectangle given by its southwest and northeast corner points, mapped from JSON by Gson,
 * and prints it as a bracketed pair with the southwest corner first.
 */
package com.rentadex.google.geocode.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeocodeBoundary implements Serializable {
    @SerializedName("northeast")
    private GeocodeLocation northEast;

    @SerializedName("southwest")
    private GeocodeLocation southWest;

    @Override
    public String toString() {
        StringBuffer tos = new StringBuffer();
        tos.append("[southwest=");
        tos.append(southWest.toString());
        tos.append(", northeast=");
        tos.append(northEast.toString());
        tos.append("]");
        return tos.toString();
    }
}
