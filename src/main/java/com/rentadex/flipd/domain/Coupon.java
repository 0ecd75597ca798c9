/*
 * Holds one coupon as Gson reads it, mapping each JSON key named on a field onto that private
 * field. A key missing from the entry leaves its field null, or 0 for the id. The id has no
 * getter, and the title is the only value that can be changed after reading.
 */
package com.rentadex.flipd.domain;

import com.rentadex.android.domain.Article;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The Coupon value object.
 */
public class Coupon implements Article, Serializable {

    /** Unique identifier of the coupon. */
    @SerializedName("coupon_id")
    private int id;

    /** Title of the coupon. */
    @SerializedName("coupon_title")
    private String title;

    /** Description of the coupon. */
    @SerializedName("coupon_description")
    private String description;

    /** Coupon thumbnail url. */
    @SerializedName("thumbnail")
    private String thumbnailUrl;

    /** Coupon url. */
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
        // Replaces the title in place; the other fields change only through deserialization.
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

}
