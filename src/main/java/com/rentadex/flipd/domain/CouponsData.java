/*
 * Gson fills the list from the "coupons" array. add appends to the very list that getCoupons
 * returns, so a caller sees the additions through it, in the order they were added.
 */
package com.rentadex.flipd.domain;

import com.rentadex.android.domain.ArticleCollection;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Coupons Data Collection.
 */
public class CouponsData implements ArticleCollection<Coupon>, Serializable {

    /** List of coupons. */
    @SerializedName("coupons")
    private List<Coupon> coupons = new ArrayList<Coupon>();

    /**
     * Gets the List of Coupons.
     * 
     * @return the coupons
     */
    public List<Coupon> getCoupons() {
        return coupons;
    }

    @Override
    public void add(Coupon article) {
        // Duplicates are kept; nothing here checks ids.
        coupons.add(article);
    }
}
