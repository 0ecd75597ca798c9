/*
 * Holds one geocode match, mapped from JSON by Gson: its type tags, formatted address, address
 * components and geometry, and only the geometry has a getter. toString nests the text of each
 * component and of the geometry inside one bracketed string.
 */
package com.rentadex.google.geocode.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GeocodeResult implements Serializable {
    @SerializedName("types")
    private List<String> types;

    @SerializedName("formatted_address")
    private String formattedAddress;

    @SerializedName("address_components")
    private List<GeocodeAddressComponent> addressComponents;

    @SerializedName("geometry")
    private GeocodeGeometry geometry;

    public GeocodeResult() {
        // Both lists start empty so the loops in toString still run when the JSON omits those
        // keys.
        this.types = new ArrayList<String>();
        addressComponents = new ArrayList<GeocodeAddressComponent>();
    }

    public GeocodeGeometry getGeometry() {
        return geometry;
    }

    @Override
    public String toString() {
        StringBuffer tos = new StringBuffer();
        int itemCount;
        tos.append("[types=");
        itemCount = 1;
        for (String type : types) {
            tos.append(type);
            if(itemCount<types.size())
                tos.append(", ");
            itemCount++;
        }

        tos.append(", formatted_address=");
        tos.append(formattedAddress);

        tos.append(", address_components=");
        itemCount = 1;
        // This loop uses the same separator rule as the types loop, so with three components
        // commas follow only the first and the second.
        for (GeocodeAddressComponent item : addressComponents) {
            tos.append(item.toString());
            if(itemCount<addressComponents.size())
                tos.append(", ");
            itemCount++;
        }

        tos.append(", geometry=");
        tos.append(geometry.toString());
        tos.append("]");

        return tos.toString();
    }
}
