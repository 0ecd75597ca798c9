/*
 * Holds one place from the locations feed as Gson fills it: a title and description shown like any
 * article, a postal address split into four parts, a map position and two URLs. Each value comes
 * from the JSON key named on its field, and a key missing from the entry leaves a text field null.
 * The coordinates are primitives, so a place actually at 0 cannot be told apart from one sent
 * without them.
 */
package com.rentadex.flipd.domain;

import com.rentadex.android.domain.Article;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Location value object. Latitude and longitude are in degrees, and 0 when unknown.
 */
public class Location implements Article, Serializable {

    /** Unique identifier of the location. */
    @SerializedName("location_id")
    private int id;

    /** Name of the location. */
    @SerializedName("location_name")
    private String title;

    /** Description of the location. */
    @SerializedName("location_description")
    private String description;

    /** Street address of the location. */
    @SerializedName("location_street")
    private String street;

    /** City of the location. */
    @SerializedName("location_city")
    private String city;

    /** State of the location. */
    @SerializedName("location_state")
    private String state;

    /** Zip code of the location. */
    @SerializedName("location_zip")
    private String zip;

    /** Latitude of the location in degrees. */
    @SerializedName("location_latitude")
    private double latitude;

    /** Longitude of the location in degrees. */
    @SerializedName("location_longitude")
    private double longitude;

    /** Location thumbnail url. */
    @SerializedName("thumbnail")
    private String thumbnailUrl;

    /** Location url. */
    @SerializedName("url")
    private String url;

    /** {@inheritDoc} */
    @Override
    public String getTitle() {
        return title;
    }

    /** {@inheritDoc} */
    @Override
    public void setTitle(String title) {
        // The only setter: every other value stays as read.
        this.title = title;
    }

    /** {@inheritDoc} */
    @Override
    public String getDescription() {
        return description;
    }

    /** {@inheritDoc} */
    @Override
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * Gets url.
     * 
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * The address parts are returned as read, possibly null, and are not joined or checked here; a
     * caller building one address line must allow for missing parts.
     */
    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    /**
     * A double from location_latitude; compare it against 0 to see whether the feed gave a
     * position.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

}
