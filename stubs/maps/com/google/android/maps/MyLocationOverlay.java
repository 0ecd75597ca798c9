// Stand-in for the Google Maps add-on for Android (com.google.android.maps), which no registry
// serves: only the members that the app calls. The device's location is not read: the overlay
// only records whether it is on.
package com.google.android.maps;

import android.content.Context;

public class MyLocationOverlay extends Overlay {

    private boolean mEnabled;

    public MyLocationOverlay(Context context, MapView mapView) {
    }

    public boolean enableMyLocation() {
        mEnabled = true;
        // Always true here; the add-on's returns false when no location provider can be enabled.
        return true;
    }

    public void disableMyLocation() {
        mEnabled = false;
    }

    public boolean isMyLocationEnabled() {
        return mEnabled;
    }
}
