/*
 * Robolectric tests of WebviewActivity, which gets a page URL and a title string resource as
 * intent extras. open builds that intent and returns the set-up controller so that a test can also
 * recreate it. perform fires an options-menu item and pops the intent it started, and sharedText
 * unwraps the share chooser down to the text it sends.
 */
package com.rentadex.flipd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebView;

import com.rentadex.flipd.locations.LocationsMapActivity;
import com.rentadex.monkeysdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebviewTest {

    /**
     * The title extra is a resource id, not text: R.string.txt_title_news gives the window title
     * "Flipd - News" and the share prefix "News" asserted below.
     */
    private static ActivityController<WebviewActivity> open(String url, int title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebviewActivity.class)
            .putExtra("com.rentadex.monkeysdemo.webview.url", url)
            .putExtra("com.rentadex.monkeysdemo.webview.title", title);
        return Robolectric.buildActivity(WebviewActivity.class, intent).setup();
    }

    /** Performs the options menu item and gives the intent that it started. */
    private static Intent perform(WebviewActivity activity, int item) {
        // Asserting the result makes an absent or unhandled item fail here, instead of the next
        // line returning an intent left over from an earlier start.
        assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0));
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String sharedText(WebviewActivity activity) {
        // Share starts a chooser. Its EXTRA_INTENT is the send intent, whose text is the section
        // name, " - " and the URL.
        Intent chooser = perform(activity, R.id.menu_share);
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void aNewsPageLoadsItsUrlUnderItsTitleAndSharesIt() {
        WebviewActivity activity = open("http://localhost/news-1", R.string.txt_title_news).get();
        assertEquals("Flipd - News", activity.getTitle().toString());
        assertEquals("http://localhost/news-1", shadowOf((WebView) activity.findViewById(R.id.detailsWebView)).getLastLoadedUrl());
        assertEquals("News - http://localhost/news-1", sharedText(activity));
        // The map item that works for a location page is refused for a news page, so whether it
        // works depends on the title extra.
        assertFalse(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.menu_map, 0));
    }

    @Test
    public void aLocationPageAlsoOpensTheMap() {
        WebviewActivity activity = open("http://localhost/location-1", R.string.txt_title_locations).get();
        assertEquals("Locations - http://localhost/location-1", sharedText(activity));
        assertEquals(LocationsMapActivity.class.getName(), perform(activity, R.id.menu_map).getComponent().getClassName());
    }

    @Test
    public void aRecreatedPageKeepsItsUrlAndTitle() {
        ActivityController<WebviewActivity> controller = open("http://localhost/event-1", R.string.txt_title_events);
        // recreate() replaces the instance, so each assertion reads controller.get() again rather
        // than keeping the first activity.
        controller.recreate();
        assertEquals("Flipd - Events", controller.get().getTitle().toString());
        assertEquals("Events - http://localhost/event-1", sharedText(controller.get()));
    }

    private static void pressBack(WebviewActivity activity) {
        // Both halves are sent because Activity's default Back handling acts on the up only after
        // it has tracked the down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backGoesBackInThePageHistoryBeforeLeaving() {
        WebviewActivity activity = open("http://localhost/news-1", R.string.txt_title_news).get();
        WebView webView = activity.findViewById(R.id.detailsWebView);
        // Robolectric's WebView keeps no history of its own: the pages' entries stand in for it.
        shadowOf(webView).pushEntryToHistory("http://localhost/news-1");
        // Going through the activity's own WebViewClient mimics a tapped link. With two history
        // entries, the first Back returns to news-1, and only the second, with nothing left to go
        // back to, finishes the activity.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "http://localhost/news-2");
        shadowOf(webView).pushEntryToHistory("http://localhost/news-2");
        pressBack(activity);
        assertEquals("http://localhost/news-1", webView.getUrl());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }
}
