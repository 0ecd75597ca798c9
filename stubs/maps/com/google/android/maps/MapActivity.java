// Stand-in for the Google Maps add-on for Android (com.google.android.maps), which no registry
// serves: only the members that the app calls. The activity that hosts a MapView.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {

    protected abstract boolean isRouteDisplayed();
}
