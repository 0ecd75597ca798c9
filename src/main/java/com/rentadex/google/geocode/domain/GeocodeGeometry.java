/*
 * Holds the geometry of a geocode result, mapped from JSON by Gson: its point, a location-type
 * label, a viewport rectangle and an optional bounds rectangle. Only the point has a getter.
 */
package com.rentadex.google.geocode.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GeocodeGeometry implements Serializable {
    @SerializedName("location")
    private GeocodeLocation location;

    @SerializedName("location_type")
    private String  locationType;

    @SerializedName("viewport")
    private GeocodeBoundary viewport;

    @SerializedName("bounds")
    private GeocodeBoundary bounds;

    public GeocodeLocation getLocation() {
        return location;
    }

    @Override
    public String toString() {
        StringBuffer tos = new StringBuffer();
        tos.append("[location=");
        tos.append(location.toString());
        tos.append(", location_type=");
        tos.append(locationType);
        tos.append(", viewport=");
        tos.append(viewport.toString());
        tos.append(", bounds=");
        // bounds is optional in geocode results and may be absent
        tos.append(bounds);
        tos.append("]");
        return tos.toString();
    }
}
