/*
 * Drives the app against the stubs/data feeds and checks what a user sees. It covers four tabs
 * with News first, each list's row count and first row, the page a row tap opens, and the share
 * text from the context menu. It also covers the list kept across recreation, the landscape cover
 * flow, and how reused thumbnail views end. The arrays are indexed by tab position 0 to 3: news,
 * events, locations, coupons.
 */
package com.rentadex.flipd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rentadex.android.adapter.ListItemAdapter;
import com.rentadex.android.domain.Article;
import com.rentadex.android.task.ImageDownloadManager;
import com.rentadex.android.ui.CoverFlow;
import com.rentadex.flipd.domain.NewsStory;
import com.rentadex.monkeysdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListsTest extends StandInSupport {

    /**
     * First row title of each tab, in tab order.
     */
    private static final String[] FIRST_TITLES = {"City council approves new park", "Jazz in the park",
        "Downtown Store", "Two for one coffee"};

    /**
     * Each expected description holds exactly two lines joined by \r\n, so any text after a second
     * break in the feed must be dropped.
     */
    private static final String[] FIRST_DESCRIPTIONS = {"City council approves new park.\r\nMore on story 1 inside.",
        "Jazz in the park this weekend.\r\nFree entry for everyone.", "Downtown Store at 1 N Robinson Ave.\r\nOpen every day.",
        "Two for one coffee.\r\nShow this coupon at the counter."};

    /**
     * The title resource of each tab's section, carried by the web view intent and used in the
     * share subject.
     */
    private static final int[] SECTIONS = {R.string.txt_title_news, R.string.txt_title_events,
        R.string.txt_title_locations, R.string.txt_title_coupons};

    @Test
    public void launchShowsFourTabsWithNewsSelected() throws Exception {
        FlipdTabWidget tabs = launch();
        assertEquals(4, tabs.getTabHost().getTabWidget().getTabCount());
        assertEquals("News", tabs.getTabHost().getCurrentTabTag());
        assertEquals("com.rentadex.flipd.news.NewsListActivity",
            tabs.getLocalActivityManager().getCurrentActivity().getClass().getName());
    }

    @Test
    public void eachListShowsTheFeedRowsWithDescriptionsCutAtTheSecondLineBreak() throws Exception {
        FlipdTabWidget tabs = launch();
        // Expected rows per tab: 5 news stories, then 3 each.
        int[] counts = {5, 3, 3, 3};
        for (int i = 0; i < 4; i++) {
            ListView list = loadedList(tab(tabs, i));
            assertEquals(counts[i], list.getAdapter().getCount());
            View row = list.getChildAt(0);
            assertEquals(FIRST_TITLES[i], ((TextView) row.findViewById(R.id.itemHeading)).getText().toString());
            assertEquals(FIRST_DESCRIPTIONS[i], ((TextView) row.findViewById(R.id.itemDescription)).getText().toString());
            ImageView thumbnail = row.findViewById(R.id.itemThumbnail);
            // waitFor asserts, so a first-row thumbnail that never loads fails the test.
            waitFor(() -> thumbnail.getDrawable() != null);
        }
    }

    @Test
    public void tappingARowOpensItsPageInTheWebView() throws Exception {
        FlipdTabWidget tabs = launch();
        for (int i = 0; i < 4; i++) {
            ListView list = loadedList(tab(tabs, i));
            // Taps the second row (position 1, id 1). Its page is item "-2", so the item numbers
            // in the feeds start at 1.
            list.performItemClick(list.getChildAt(1), 1, 1);
            Intent intent = nextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
            // For tab 0 this is page("news-2"): url_news with news.json replaced by
            // page.html?item=news-2.
            assertEquals(page(new String[] {"news", "event", "location", "coupon"}[i] + "-2"),
                intent.getStringExtra("com.rentadex.monkeysdemo.webview.url"));
            // The title travels as a resource id rather than text; the default of 0 would mean it
            // is missing.
            assertEquals(SECTIONS[i], intent.getIntExtra("com.rentadex.monkeysdemo.webview.title", 0));
        }
    }

    @Test
    public void shareFromTheContextMenuOffersTheItemThroughAChooser() throws Exception {
        FlipdTabWidget tabs = launch();
        for (int i = 0; i < 4; i++) {
            Activity activity = tab(tabs, i);
            ListView list = loadedList(activity);
            list.showContextMenuForChild(list.getChildAt(0));
            // The first entry of the context menu dialog is taken to be Share.
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
            Intent chooser = nextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            String section = activity.getString(SECTIONS[i]);
            // For tab 0 the subject is "Flipd ", then the news section's title, then ": City
            // council approves new park".
            assertEquals("Flipd " + section + ": " + FIRST_TITLES[i], share.getStringExtra(Intent.EXTRA_SUBJECT));
            String text = share.getStringExtra(Intent.EXTRA_TEXT);
            // Only the start and the end of the text are checked, so whatever lies between them
            // may vary.
            assertTrue(text.startsWith("Shared with the Android app Flipd\n\n" + FIRST_TITLES[i] + "\n\n" + FIRST_DESCRIPTIONS[i]));
            // The share link is the first item's page, numbered -1, matching the row that was
            // pressed.
            assertTrue(text.endsWith("\n\n" + page(new String[] {"news", "event", "location", "coupon"}[i] + "-1")));
        }
    }

    @Test
    public void aRecreatedTabShowsTheRetainedListWithoutLoadingAgain() throws Exception {
        // Built directly from the tab widget class rather than from the launcher intent.
        ActivityController<FlipdTabWidget> controller = Robolectric.buildActivity(FlipdTabWidget.class).setup();
        loadedList(controller.get().getLocalActivityManager().getCurrentActivity());
        // recreate destroys the activity and builds it again, as a configuration change does.
        controller.recreate();
        ListView list = controller.get().getLocalActivityManager().getCurrentActivity().findViewById(android.R.id.list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(5, list.getAdapter().getCount());
        // A single hit on the news feed shows that the recreated tab reused the loaded list rather
        // than fetching it again.
        assertEquals(1, server.hits("/flipd/news.json"));
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeTheNewsShowInTheCoverFlowAndATapOpensTheStory() throws Exception {
        Activity news = launch().getLocalActivityManager().getCurrentActivity();
        // In landscape the list still loads, but it stays GONE.
        assertEquals(View.GONE, loadedList(news).getVisibility());
        CoverFlow coverFlow = news.findViewById(R.id.coverflow);
        assertEquals(5, coverFlow.getAdapter().getCount());
        // Position 4 is the fifth story, so its page is news-5; the view passed is whichever is
        // selected, not position 4's.
        coverFlow.performItemClick(coverFlow.getSelectedView(), 4, 4);
        assertEquals(page("news-5"), nextStartedActivity().getStringExtra("com.rentadex.monkeysdemo.webview.url"));
    }

    @Test
    public void aReusedThumbnailViewEndsWithTheImageOfItsLatestItem() throws Exception {
        ImageDownloadManager images = new ImageDownloadManager();
        ImageView row = new ImageView(RuntimeEnvironment.getApplication());
        ImageView other = new ImageView(RuntimeEnvironment.getApplication());
        String first = page("").replaceFirst("page.html.*", "images/cache/news1_150x150.png");
        String second = first.replace("news1", "news2");
        images.download(first, row);
        // The first image is fetched and cached.
        waitFor(() -> row.getDrawable() != null);
        Bitmap firstImage = ((BitmapDrawable) row.getDrawable()).getBitmap();
        // The second URL starts a fetch. The first URL then comes straight from the cache and
        // retags the row, so when the second fetch ends its URL no longer matches the tag and its
        // image is not set.
        images.download(second, row);
        images.download(first, row);
        // Fetches run in order: once the other view has its image, the row's fetch has ended too.
        images.download(second, other);
        waitFor(() -> other.getDrawable() != null);
        // assertSame requires the very cached Bitmap object, not an equal copy.
        assertSame(firstImage, ((BitmapDrawable) row.getDrawable()).getBitmap());
    }

    @Test
    public void aRowReusedForAnItemWithoutAThumbnailShowsNoImage() throws Exception {
        String thumbnail = page("").replaceFirst("page.html.*", "images/cache/news1_150x150.png");
        // Gson builds two stories: one with only a thumbnail, and one with no fields, whose
        // thumbnail URL is null.
        NewsStory[] stories = new Gson().fromJson("[{\"thumbnail\": \"" + thumbnail + "\"}, {}]", NewsStory[].class);
        ListItemAdapter adapter = new ListItemAdapter(RuntimeEnvironment.getApplication(), R.layout.list_item_content,
            new ArrayList<Article>(Arrays.asList(stories)));
        View row = adapter.getView(0, null, null);
        ImageView image = row.findViewById(R.id.itemThumbnail);
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        // The adapter must hand back the same view for story 1.
        assertSame(row, adapter.getView(1, row, null));
        // The bitmap left from story 0 must be cleared.
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }
}
