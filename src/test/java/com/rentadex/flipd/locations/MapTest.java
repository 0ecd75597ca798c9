/*
 * Robolectric tests of LocationsMapActivity against StubServer and the com.google.android.maps
 * classes, using StandInSupport's helpers. openMap reaches the map through the locations tab's Map
 * menu item, builds the activity from the intent that item started, and waits for three pins. pins
 * reads those pins from overlay 1, the LocationsOverlay; overlay 0 is the MyLocationOverlay. The
 * cases cover placement and geocoding, pause and recreation, the order of background work, an
 * unknown address, and tapping a pin through to its page.
 */
package com.rentadex.flipd.locations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.rentadex.flipd.StandInSupport;
import com.rentadex.flipd.WebviewActivity;
import com.rentadex.monkeysdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapTest extends StandInSupport {

    /** Opens the map as the Locations tab's Map menu item does, and waits for its pins. */
    private static ActivityController<LocationsMapActivity> openMap() throws Exception {
        LocationsListActivity list = tab(launch(), 2);
        assertTrue(list.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_map, 0));
        Intent intent = nextStartedActivity();
        assertEquals(LocationsMapActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LocationsMapActivity> controller = Robolectric.buildActivity(LocationsMapActivity.class, intent).setup();
        // The feed load and geocoding finish asynchronously, so the pins appear some time after
        // setup() returns.
        waitFor(() -> pins(controller).size() == 3);
        return controller;
    }

    private static MapView map(ActivityController<LocationsMapActivity> controller) {
        return controller.get().findViewById(R.id.map);
    }

    private static List<LocationOverlayItem> pins(ActivityController<LocationsMapActivity> controller) {
        MapView map = map(controller);
        // Until the locations overlay is added there is only one overlay, so an empty list keeps
        // the waitFor condition false instead of throwing.
        return map.getOverlays().size() < 2 ? List.of() : ((LocationsOverlay) map.getOverlays().get(1)).getOverlayItems();
    }

    private static void assertAt(double latitude, double longitude, GeoPoint point) {
        // E6 values are microdegrees: 35472800 / 1E6 = 35.4728. The 1E-6 tolerance allows one
        // microdegree lost to truncation.
        assertEquals(latitude, point.getLatitudeE6() / 1E6, 1E-6);
        assertEquals(longitude, point.getLongitudeE6() / 1E6, 1E-6);
    }

    @Test
    public void theMapPinsEachLocationAndCentresOnTheFirst() throws Exception {
        ActivityController<LocationsMapActivity> controller = openMap();
        assertAt(35.4728, -97.5218, pins(controller).get(0).getPoint());
        assertAt(35.4832, -97.5203, pins(controller).get(1).getPoint());
        // The third location has only a street address: the geocoding stand-in places it.
        assertAt(35.2208, -97.4436, pins(controller).get(2).getPoint());
        assertEquals("200 W Main St, Norman, OK 73069", pins(controller).get(2).getSnippet());
        assertAt(35.4728, -97.5218, map(controller).getMapCenter());
        MyLocationOverlay myLocation = (MyLocationOverlay) map(controller).getOverlays().get(0);
        assertTrue(myLocation.isMyLocationEnabled());
        // The overlay only records the flag, so these lines check what the activity asks for when
        // it is paused and resumed.
        controller.pause();
        assertFalse(myLocation.isMyLocationEnabled());
        controller.resume();

        // The feed's hit count is unchanged after recreate(), so the new instance reuses the
        // loaded locations instead of fetching them again.
        int loads = server.hits("/flipd/locations.json");
        controller.recreate();
        waitFor(() -> pins(controller).size() == 3);
        assertEquals(loads, server.hits("/flipd/locations.json"));
        // The recreated map draws the retained locations once, however often it resumes.
        controller.pause().resume();
        // There are two overlays, my-location and one locations overlay; a resume that added the
        // locations overlay again would make three.
        assertEquals(2, map(controller).getOverlays().size());
    }

    @Test
    public void geocodingRunsInTheBackgroundAndARotationWhileLoadingLeavesNoTaskBehind() throws Exception {
        List<Runnable> background = new ArrayList<>();
        // AsyncTask work is queued in this list rather than run, so the test runs each task
        // itself; remove(0) throws if an expected task was never queued.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        ActivityController<LocationsMapActivity> controller = Robolectric.buildActivity(LocationsMapActivity.class).setup();
        controller.recreate();
        // The first instance's load, then the recreated one's.
        background.remove(0).run();
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // The locations are in; the address without coordinates waits for the next background task.
        assertEquals(0, server.hits("/maps/api/geocode/json"));
        // One more task gives all three pins and exactly one geocoding request, so a single
        // geocode serves the recreated map.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, pins(controller).size());
        assertEquals(1, server.hits("/maps/api/geocode/json"));
    }

    @Test
    public void anAddressThatCannotBeFoundGoesToTheDefaultCentreWithAToast() throws Exception {
        // Only locations.json is copied, so once the server reads this folder there is no
        // geocode.tsv and every address gets ZERO_RESULTS.
        File folder = Files.createTempDirectory("no-geocode").toFile();
        Files.copy(new File("stubs/data/locations.json").toPath(), new File(folder, "locations.json").toPath());
        serve(folder);
        ActivityController<LocationsMapActivity> controller = openMap();
        // The address that cannot be found is pinned at the default centre asserted here, and a
        // toast carries the not-found message.
        assertAt(35.46756, -97.516428, pins(controller).get(2).getPoint());
        assertEquals(controller.get().getString(R.string.txt_msg_address_not_found), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingAPinShowsItsBalloonAndTappingTheBalloonOpensItsPage() throws Exception {
        MapView map = map(openMap());
        // The map is centred on the first location, so toPixels puts that pin at half the width
        // and half the height, and a tap there hits it.
        float x = map.getWidth() / 2f;
        float y = map.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // MapView acts only on ACTION_UP. fromPixels truncates, so the tap may land a microdegree
        // off, which is still within the marker's bounds.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        ViewGroup balloon = (ViewGroup) map.getChildAt(0);
        assertEquals("Downtown Store", ((TextView) balloon.getChildAt(0)).getText().toString());
        assertEquals("1 N Robinson Ave, Oklahoma City, OK 73102", ((TextView) balloon.getChildAt(1)).getText().toString());
        // The balloon's click starts WebviewActivity with the same two extras that WebviewTest's
        // open sends: here, the location's page and the Locations title.
        balloon.performClick();
        Intent intent = nextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(page("location-1"), intent.getStringExtra("com.rentadex.monkeysdemo.webview.url"));
        assertEquals(R.string.txt_title_locations, intent.getIntExtra("com.rentadex.monkeysdemo.webview.title", 0));
    }
}
