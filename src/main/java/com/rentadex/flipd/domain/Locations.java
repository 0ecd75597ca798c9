/*
 * Gson fills the list from the "locations" array. add appends to the same list that getLocations
 * returns, keeping duplicates and the order in which items were added.
 */
package com.rentadex.flipd.domain;

import com.rentadex.android.domain.ArticleCollection;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Locations Data Collection.
 */
public class Locations implements ArticleCollection<Location>, Serializable {

    /** List of locations. */
    @SerializedName("locations")
    private List<Location> locations = new ArrayList<Location>();

    /**
     * Gets the List of Locations.
     * 
     * @return the locations
     */
    public List<Location> getLocations() {
        return locations;
    }

    @Override
    public void add(Location article) {
        locations.add(article);
    }
}
