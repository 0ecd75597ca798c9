/*
 * Each nested class is a Robolectric shadow for the class its @Implements names, and is picked up
 * through robolectric.properties. The empty ones add no behaviour of their own. ParentActivity
 * makes getParent fall back to the field that the framework fills, NoSdkSandbox answers a lookup
 * by class name, and NoGeocoderService answers location-name queries.
 */
package com.rentadex.flipd;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Shadows registered in robolectric.properties for the tests and the start. The first ones let the
 * real TabActivity, ActivityGroup and TabHost run, so that each tab's activity is created with the
 * tab activity as its parent, as on a phone. The Geocoder one answers at once with no address, where
 * Robolectric's waits and then throws, so that addresses go on to the geocoding web API.
 */
public class HostShadows {

    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(Activity.class)
    public static class ParentActivity extends ShadowActivity {
        @RealObject
        private Activity realActivity;

        @Override
        @Implementation
        protected Activity getParent() {
            // Robolectric's own parent is kept whenever it has one.
            Activity parent = super.getParent();
            // Otherwise reads the real Activity's private mParent field by reflection; for an
            // activity started inside a tab, that holds the tab activity.
            return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
        }
    }

    /**
     * isInAndroidSdk = false lets the shadow name a class by string that the compile-time SDK
     * doesn't expose.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Every intent is reported as not meant for the SDK sandbox.
            return false;
        }
    }

    @Implements(Geocoder.class)
    public static class NoGeocoderService {
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude,
                double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude) {
            // A fresh empty list for every name and bounding box: callers get no match rather than
            // null or an exception.
            return new ArrayList<Address>();
        }
    }
}
