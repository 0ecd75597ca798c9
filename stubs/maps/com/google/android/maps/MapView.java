// Stand-in for the Google Maps add-on for Android (com.google.android.maps), which no registry
// serves: only the members that the app calls. No map tiles are fetched or drawn: the view is a
// plain background on which the overlays draw, with a centre and a zoom level that give each
// point its place on the screen (256 pixels span the world's 360 degrees at zoom 0, and each zoom
// level doubles that). A tap goes to the overlays, topmost first.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

    private final List<Overlay> mOverlays = new ArrayList<Overlay>();

    private final MapController mController = new MapController(this);

    private GeoPoint mCenter = new GeoPoint(0, 0);

    private int mZoomLevel = 1;

    private boolean mSatellite;

    private boolean mBuiltInZoomControls;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(232, 238, 224));
    }

    public List<Overlay> getOverlays() {
        return mOverlays;
    }

    public MapController getController() {
        return mController;
    }

    public GeoPoint getMapCenter() {
        return mCenter;
    }

    public int getZoomLevel() {
        return mZoomLevel;
    }

    /** The visible height in microdegrees of latitude. */
    public int getLatitudeSpan() {
        return (int) (getHeight() * microdegreesPerPixel());
    }

    /** The visible width in microdegrees of longitude. */
    public int getLongitudeSpan() {
        return (int) (getWidth() * microdegreesPerPixel());
    }

    /**
     * These flags are only stored: no satellite imagery or zoom controls appear, as they do in the
     * add-on.
     */
    public void setSatellite(boolean on) {
        mSatellite = on;
    }

    public void setBuiltInZoomControls(boolean on) {
        mBuiltInZoomControls = on;
    }

    void moveTo(GeoPoint center, int zoomLevel) {
        mCenter = center;
        mZoomLevel = zoomLevel;
        requestLayout();
        invalidate();
    }

    private double microdegreesPerPixel() {
        return 360E6 / (256.0 * Math.pow(2, mZoomLevel));
    }

    Point toPixels(GeoPoint point) {
        // One scale serves both axes, a flat projection, whereas the add-on's Mercator projection
        // stretches latitude away from the equator.
        double scale = microdegreesPerPixel();
        return new Point((int) Math.round(getWidth() / 2 + (point.getLongitudeE6() - mCenter.getLongitudeE6()) / scale),
                (int) Math.round(getHeight() / 2 - (point.getLatitudeE6() - mCenter.getLatitudeE6()) / scale));
    }

    private GeoPoint fromPixels(float x, float y) {
        double scale = microdegreesPerPixel();
        return new GeoPoint((int) (mCenter.getLatitudeE6() + (getHeight() / 2 - y) * scale),
                (int) (mCenter.getLongitudeE6() + (x - getWidth() / 2) * scale));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every release counts as a tap and the map never pans, whereas the add-on pans on a drag.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            GeoPoint point = fromPixels(event.getX(), event.getY());
            for (int i = mOverlays.size() - 1; i >= 0; i--) {
                if (mOverlays.get(i).onTap(point, this)) {
                    break;
                }
            }
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (Overlay overlay : mOverlays) {
            overlay.draw(canvas, this, false);
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Places each child with the middle of its bottom edge on its point.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The alignment field is ignored: every child sits bottom-centre on its point.
            Point anchor = toPixels(((LayoutParams) child.getLayoutParams()).point);
            int width = child.getMeasuredWidth();
            child.layout(anchor.x - width / 2, anchor.y - child.getMeasuredHeight(),
                    anchor.x + width - width / 2, anchor.y);
        }
    }

    /**
     * Layout parameters of a child view anchored at a point of the map.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {

        public static final int BOTTOM_CENTER = 81;

        public GeoPoint point;

        public int alignment;

        public LayoutParams(int width, int height, GeoPoint point, int alignment) {
            super(width, height);
            this.point = point;
            this.alignment = alignment;
        }
    }
}
