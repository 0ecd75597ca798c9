// Stand-in for the Google Maps add-on for Android (com.google.android.maps), which no registry
// serves: only the members that the app calls. Draws a marker on each item's point; a tap on a
// marker goes to onTap(index).
package com.google.android.maps;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

    private final Drawable mDefaultMarker;

    private List<Item> mItems = new ArrayList<Item>();

    public ItemizedOverlay(Drawable defaultMarker) {
        mDefaultMarker = defaultMarker;
    }

    /**
     * Sets the marker's bounds so that its centre lies on the item's point.
     */
    protected static Drawable boundCenter(Drawable marker) {
        int width = marker.getIntrinsicWidth();
        int height = marker.getIntrinsicHeight();
        marker.setBounds(-width / 2, -height / 2, width - width / 2, height - height / 2);
        return marker;
    }

    protected abstract Item createItem(int i);

    public abstract int size();

    /**
     * Reads the items again through size() and createItem().
     */
    protected final void populate() {
        List<Item> items = new ArrayList<Item>();
        for (int i = 0; i < size(); i++) {
            items.add(createItem(i));
        }
        mItems = items;
    }

    public final Item getItem(int position) {
        return mItems.get(position);
    }

    /**
     * A tap on the item at index; true when it was handled.
     */
    protected boolean onTap(int index) {
        return false;
    }

    @Override
    public boolean onTap(GeoPoint p, MapView mapView) {
        Point tap = mapView.toPixels(p);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            Point marker = mapView.toPixels(mItems.get(i).getPoint());
            if (mDefaultMarker.getBounds().contains(tap.x - marker.x, tap.y - marker.y)) {
                return onTap(i);
            }
        }
        return false;
    }

    @Override
    public void draw(Canvas canvas, MapView mapView, boolean shadow) {
        for (Item item : mItems) {
            Point marker = mapView.toPixels(item.getPoint());
            canvas.save();
            canvas.translate(marker.x, marker.y);
            mDefaultMarker.draw(canvas);
            canvas.restore();
        }
    }
}
