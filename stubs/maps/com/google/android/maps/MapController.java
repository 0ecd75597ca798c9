// Stand-in for the Google Maps add-on for Android (com.google.android.maps), which no registry
// serves: only the members that the app calls. Moves and zooms its MapView; animateTo moves at
// once, as no animation is drawn.
package com.google.android.maps;

public class MapController {

    private final MapView mMapView;

    MapController(MapView mapView) {
        mMapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mMapView.moveTo(point, mMapView.getZoomLevel());
    }

    public void animateTo(GeoPoint point) {
        setCenter(point);
    }

    /**
     * Any level is kept and returned here; the add-on clamps it to 1 through 21.
     */
    public int setZoom(int zoomLevel) {
        mMapView.moveTo(mMapView.getMapCenter(), zoomLevel);
        return zoomLevel;
    }
}
