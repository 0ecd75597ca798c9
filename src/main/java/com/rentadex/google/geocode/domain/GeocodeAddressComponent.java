/*
 * Holds one address part from a geocode result, filled from JSON by Gson under the snake_case
 * keys, and renders its names and type tags as one bracketed string.
 */
package com.rentadex.google.geocode.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeocodeAddressComponent implements Serializable {
    @SerializedName("long_name")
    private String longName;

    @SerializedName("short_name")
    private String shortName;

    @SerializedName("types")
    private List<String> types;

    public GeocodeAddressComponent() {
        // The list starts empty so toString can loop over it even when the JSON has no types key.
        types = new ArrayList<String>();
    }

    @Override
    public String toString() {
        StringBuffer tos = new StringBuffer();
        int typeCount;
        tos.append("[long_name=");
        tos.append(longName);
        tos.append(", short_name=");
        tos.append(shortName);
        tos.append(", types=");
        typeCount = 1;
        for (String type : types) {
            tos.append(type);
            // A separator follows every type but the last, so types a and b print as a, b.
            if(typeCount<types.size())
                tos.append(", ");
            typeCount++;
        }
        tos.append("]");
        return tos.toString();
    }
}
