package com.rentadex.flipd.locations;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.OverlayItem;

/**
 * This class represents a location in a map overlay
 * 
 * @see OverlayItem
 */
public class LocationOverlayItem extends OverlayItem {

    private final String mUrl;
    
    private final long id;
    
    /**
     * Title and snippet go to OverlayItem; the URL is kept for opening the location on balloon
     * tap.
     */
    public LocationOverlayItem(GeoPoint point, String title, String snippet,
            String url, long id) {
        super(point, title, snippet);
        this.id = id;
        mUrl = url;
    }
    
    public String getUrl() {
        return mUrl;
    }
}
