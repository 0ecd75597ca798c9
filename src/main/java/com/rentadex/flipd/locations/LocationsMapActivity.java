package com.rentadex.flipd.locations;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.rentadex.android.task.DataPopulateWatcher;
import com.rentadex.android.util.MapUtils;
import com.rentadex.flipd.domain.Location;
import com.rentadex.flipd.domain.Locations;
import com.rentadex.google.geocode.GeocodeApi;
import com.rentadex.google.geocode.domain.GeocodeResponse;
import com.rentadex.monkeysdemo.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * This Activity represents the View for retrieving a map listing of locations.
 * 
 */
public class LocationsMapActivity extends MapActivity implements
        DataPopulateWatcher {
    
    // default zoom level for the map and the first location
    private static final int DEFAULT_LOCATION_ZOOM = 12;
    
    // zoom level used around the default center before geocoding an address
    private static final int ZOOM_TO_LOCATION = 6;
    
    // default map center latitude
    private static final double DEFAULT_LATITUDE = 35.46756D;
    
    // default map center longitude
    private static final double DEFAULT_LONGITUDE = -97.516428D;
    
    private MapView mMapView;
    
    private Locations mSavedLocations;
    
    private Locations mLocations;
    
    private PopulateLocationsTask populateTask;
    
    private AsyncTask<Void, Void, LocationsOverlay> overlayTask;
    
    private MyLocationOverlay myLocationOverlay;
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.map_view);
        
        // Gives a title of the form "<activity title> - <locations title>".
        setTitle(getTitle() + " - " +
            getResources().getText(R.string.txt_title_locations));

        // retrieve any configuration changes
        mSavedLocations = (Locations)getLastNonConfigurationInstance();
        if (mSavedLocations != null) {
            mLocations = mSavedLocations;
        }
        
        // Must follow setContentView, since it looks up R.id.map.
        setupMapView();
    }
    
    @Override
    protected boolean isRouteDisplayed() {
        return false;
    }
   
    @Override
    protected void onResume() {        
        super.onResume();
        
        // enable the MyLocationOverlay
        // disabled in onPause
        myLocationOverlay.enableMyLocation();
        
        if (mLocations == null) {
            if (populateTask == null) {
                // create a background task and populate location info
                populateTask = new PopulateLocationsTask(this);
                // execute the population of data
                populateTask.execute((Void[])null);
            }
        } else {
            // Only retained data is drawn here, once; task data is drawn by endProgress.
            if (mSavedLocations != null) {
                buildLocationOverlays();
                mSavedLocations = null;
            }
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // disable the MyLocationOverlay
        myLocationOverlay.disableMyLocation();
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() {
        // Lets the next instance reuse the locations without reloading; null while loading.
        return mLocations;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A task still running would report to this destroyed instance and its cleared map.
        if (populateTask != null) {
            populateTask.cancel(true);
        }
        if (overlayTask != null) {
            overlayTask.cancel(true);
        }
        mMapView = null;
    }
    
    /**
     * Setup default map settings and add the MyLocationOverlay
     */
    private void setupMapView() {        
        mMapView = (MapView)findViewById(R.id.map);
        mMapView.requestFocus();
        mMapView.setSatellite(false);
        mMapView.setBuiltInZoomControls(true);
        // Added first, so it draws beneath the locations overlay added later.
        myLocationOverlay = new MyLocationOverlay(getBaseContext(), mMapView);
        mMapView.getOverlays().add(myLocationOverlay);
        mMapView.invalidate();
        // Start at the default center until the locations are loaded.
        zoomToGeoPoint(DEFAULT_LATITUDE, DEFAULT_LONGITUDE, DEFAULT_LOCATION_ZOOM);
    }
    
    private void zoomToGeoPoint(double latitude, double longitude, int zoom) {
        // Converts degrees to the integer microdegrees GeoPoint takes, truncating toward zero, so
        // 35.46756 becomes 35467560 and -97.516428 becomes -97516428.
        zoomToGeoPoint(MapUtils.generateGeoPoint(latitude, longitude), zoom);
    }
    
    /**
     * Zoom to a specific map location.
     * @param geoPoint a GeoPoint instance containing a gps location
     * @param zoom a integer defining the appropriate zoom level
     * @see MapController
     */
    private void zoomToGeoPoint(GeoPoint geoPoint, int zoom) {
        MapController mapController = mMapView.getController();
        mapController.setCenter(geoPoint);
        // The center is set immediately; animateTo then pans to the same point before the zoom is
        // applied.
        mapController.animateTo(geoPoint);
        mapController.setZoom(zoom);
    }
    
    /**
     * Builds the locations overlay off the UI thread, since its geocoding blocks, and then adds it.
     */
    private void buildLocationOverlays() {
        overlayTask = new AsyncTask<Void, Void, LocationsOverlay>() {
            @Override
            protected LocationsOverlay doInBackground(Void... emptyParam) {
                return createLocationsOverlay();
            }

            @Override
            protected void onPostExecute(LocationsOverlay builtOverlay) {
                processLocationOverlays(builtOverlay);
            }
        }.execute((Void[])null);
    }
    
    /**
     * Initialize overlays 
     * 
     */
    private void processLocationOverlays(LocationsOverlay builtOverlay) {
        // The list also holds MyLocationOverlay, hence the type check below. Every
        // LocationsOverlay with items recenters the map, so the last one in the list wins.
        List<Overlay> mapOverlays = mMapView.getOverlays();
        mapOverlays.add(builtOverlay);
        mMapView.invalidate();
        
        // attempt to position the map view using the location of the first
        // drawable overlay item
        Iterator<Overlay> iterator = mapOverlays.iterator();
        while (iterator.hasNext()) {
            Overlay overlay = iterator.next();
            if (overlay instanceof LocationsOverlay) {
                LocationsOverlay locationsOverlay =
                    (LocationsOverlay)overlay;
                ArrayList<LocationOverlayItem> items =
                    locationsOverlay.getOverlayItems();
                if (!items.isEmpty()) {
                    // attempt to zoom into the location of the first item
                    LocationOverlayItem locationOverlay = items.get(0);
                    zoomToGeoPoint(locationOverlay.getPoint(),
                        DEFAULT_LOCATION_ZOOM);
                }
            }
        }
    }
    
    /**
     * Create a LocationOverlay using initial set of locations
     * @return an instance of a LocationOverlay containing locations
     */
    private LocationsOverlay createLocationsOverlay() {
       Drawable drawable = getResources().getDrawable(R.drawable.ic_map_pin_star);
        LocationsOverlay itemizedOverlay = new LocationsOverlay(drawable,
            mMapView);
                
        // Ids run 0, 1, 2 and so on, matching each item's index in the overlay list.
        int counter = 0;
        Iterator<Location> iterator = mLocations.getLocations().iterator();
        while (iterator.hasNext()) {
            Location location = iterator.next();
            // get a geopoint instance using a physical address lookup using
            // the physical address or latitude and longitude of point
            GeoPoint point = generateGeoPoint(location);
            String address = generateAddress(location);
            
            LocationOverlayItem overlayItem = new LocationOverlayItem(
                point, location.getTitle(), address, location.getUrl(), counter);
            itemizedOverlay.addOverlayItem(overlayItem);
            counter++;
        }
        
        return itemizedOverlay;
    }
    
    /**
     * Retrieve a GeoPoint instance using a combination of latitude, longitude
     * or physical address.
     * @param location the instance containing location information
     * @return an instance of GeoPoint retrieve via API or GeoCode service
     * @see GeocodeApi
     */
    private GeoPoint generateGeoPoint(Location location) {
        GeoPoint geopoint = null;
        // Coordinates count only when both are non-zero; a location with exactly 0 for either is
        // looked up by address.
        if (location.getLatitude() != 0 && location.getLongitude() != 0) {
            geopoint = MapUtils.generateGeoPoint(location.getLatitude(),
                location.getLongitude());
        } else {
            // perform a geocode for the locations physical address
            String address = generateAddress(location);

            try {
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                // zoom the mapview out around the default center, on the UI
                // thread that owns the map, and wait for it
                FutureTask<Void> zoomOut = new FutureTask<Void>(new Runnable() {
                    @Override
                    public void run() {
                        zoomToGeoPoint(DEFAULT_LATITUDE, DEFAULT_LONGITUDE,
                            ZOOM_TO_LOCATION);
                    }
                }, null);
                runOnUiThread(zoomOut);
                zoomOut.get();
                // retrieve the map center
                GeoPoint mapCenter = mMapView.getMapCenter();
                // calculate the latitude minimums and maximums
                int lat = mapCenter.getLatitudeE6();
                int lon = mapCenter.getLongitudeE6();
                // Zooming out first widens the visible span, which becomes the search box for the
                // geocoder.
                int latSpan = mMapView.getLatitudeSpan();
                int lonSpan = mMapView.getLongitudeSpan();
                // latSpan / 2 is integer division done before scaling. A center latitude of
                // 35467560 with a span of 10000000 gives a box from 30.46756 to 40.46756.
                double maxLatitude = (lat + latSpan / 2) / 1E6;
                double maxLongitude = (lon + lonSpan / 2) / 1E6;
                double minLatitude = (lat - latSpan / 2) / 1E6;
                double minLongitude = (lon - lonSpan / 2) / 1E6;
                // try the Android geocoder first, within the visible bounds
                List<Address> addresses = geocoder.getFromLocationName(
                    address, 1, minLatitude, minLongitude, maxLatitude,
                    maxLongitude);
                // A null or empty result leaves geopoint null, which sends the address to the web
                // API below.
                if (addresses != null && !addresses.isEmpty()) {
                    geopoint = MapUtils.generateGeoPoint(addresses.get(0));
                } 
                if (geopoint == null) {
                    // failed to find geopoint, next attempt to use API
                    geopoint = geoCodeAddress(address);
                }
            } catch (IOException ioe) {
                // IOException means the geocoder service or network was unavailable, so the web
                // API is tried instead.
                Log.i("Events", "generateGeoPoint(), Exception", ioe);
                // attempt to use the API since geocoder is not available
                geopoint = geoCodeAddress(address);
            } catch (InterruptedException | ExecutionException e) {
                // Only once the map is destroyed; its cancelled task's overlay is dropped.
                throw new IllegalStateException(e);
            }
        }
        return geopoint;
    }
    
    /**
     * Perform a geocode API request for a physical address GeoPoint instance
     * @param address a string containing a physical address to be lookedup
     * @return a geopoint instance associated with the physical address
     */
    private GeoPoint geoCodeAddress(String address) {
        GeoPoint geopoint;
        GeocodeApi geocodeApi = new GeocodeApi(getString(R.string.url_geocode));
        GeocodeResponse response = geocodeApi.retrieve(address);
        // Only a status of "OK", in any letter case, counts as success, and only the first result
        // is used.
        if (response != null && response.getStatus().equalsIgnoreCase("OK")) {
            double latitude = response.fetchResult(0).getGeometry()
                .getLocation().getLatitude();
            double longitude = response.fetchResult(0).getGeometry()
                .getLocation().getLongitude();
            geopoint = MapUtils.generateGeoPoint(latitude, longitude);
        } else {
            // Any other outcome places the location at the default center and shows a toast, once
            // for each failed location.
            geopoint = MapUtils.generateGeoPoint(DEFAULT_LATITUDE,
                DEFAULT_LONGITUDE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(LocationsMapActivity.this,
                        getResources().getText(R.string.txt_msg_address_not_found),
                        Toast.LENGTH_LONG).show();
                }
            });
        }
        return geopoint;
    }
    
    private String generateAddress(Location location) {
        // Builds "<street>, <city>, <state> <zip>"; a null field appears as the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append(location.getStreet());
        sb.append(", ");
        sb.append(location.getCity());
        sb.append(", ");
        sb.append(location.getState());
        sb.append(" ");
        sb.append(location.getZip());
        return sb.toString();
    }

    /* (non-Javadoc)
     * @see com.rentadex.android.task.DataPopulateWatcher#endProgress()
     */
    @Override
    public void endProgress() {
        // Runs on the UI thread from onPostExecute after the task stored its result. The geocoding
        // then runs in the background task that buildLocationOverlays starts.
        mLocations = populateTask.getLocations();
        buildLocationOverlays();
        // Clears the title-bar spinner requested in onCreate.
        setProgressBarIndeterminateVisibility(false);
        setProgressBarIndeterminate(false);
    }

    /* (non-Javadoc)
     * @see com.rentadex.android.task.DataPopulateWatcher#getContext()
     */
    @Override
    public Context getContext() {
        return getBaseContext();
    }

    /* (non-Javadoc)
     * @see com.rentadex.android.task.DataPopulateWatcher#startProgress()
     */
    @Override
    public void startProgress() {
        setProgressBarIndeterminateVisibility(true);
        setProgressBarIndeterminate(true);
    }
}
