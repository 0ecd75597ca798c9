/*
 * Map overlay holding location markers. Each item added is stored in a list and announced to the
 * map. Tapping an item's balloon opens that item's URL in WebviewActivity.
 */
package com.rentadex.flipd.locations;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.rentadex.flipd.WebviewActivity;
import com.rentadex.map.balloon.BalloonItemizedOverlay;
import com.rentadex.monkeysdemo.R;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/**
 * This class represents a collection of Location points for displaying
 * upon a map View.
 * 
 * @see BalloonItemizedOverlay
 */
public class LocationsOverlay extends BalloonItemizedOverlay<OverlayItem> {

    /**
     * Kept in insertion order, so the index given to createItem and onBalloonTap is the position
     * in this list.
     */
    private ArrayList<LocationOverlayItem> mOverlays;
    
    private Context mContext;
    
    public LocationsOverlay(Drawable defaultMarker, MapView mapView) {
        // boundCenter places the marker's center on each item's point.
        super(boundCenter(defaultMarker), mapView);
        mContext = mapView.getContext();
        mOverlays = new ArrayList<LocationOverlayItem>();
    }
    
    public void addOverlayItem(LocationOverlayItem item) {
        mOverlays.add(item);
        // populate() must run after each add so the overlay rereads size() and createItem.
        populate();
    }
  
    @Override
    protected boolean onBalloonTap(int index) {
        LocationOverlayItem item = mOverlays.get(index);
        Intent i = new Intent(mContext, WebviewActivity.class);
        i.putExtra("com.rentadex.monkeysdemo.webview.url", item.getUrl());
        i.putExtra("com.rentadex.monkeysdemo.webview.title", R.string.txt_title_locations);
        mContext.startActivity(i);
        return true;
    }
    
    @Override
    protected OverlayItem createItem(int index) {
        return mOverlays.get(index);
    }

    public ArrayList<LocationOverlayItem> getOverlayItems() {
        // Returns the live list, so changes made through it skip populate().
        return mOverlays;
    }
    
    @Override
    public int size() {
        return mOverlays.size();
    }
}
