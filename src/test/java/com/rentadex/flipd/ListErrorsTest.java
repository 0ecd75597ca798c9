/*
 * Serves a new empty temporary folder through StandInSupport's @Before and checks how failed loads
 * surface. A loader aimed at a host that can't resolve yields a collection of one article titled
 * with the network error text. Each of the four tabs, and the landscape news list, shows a single
 * row headed with the no-data text.
 */
package com.rentadex.flipd;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rentadex.android.domain.ArticleDataLoader;
import com.rentadex.android.domain.ArticleTypes;
import com.rentadex.flipd.domain.NewsStory;
import com.rentadex.flipd.domain.NewsStoryData;
import com.rentadex.monkeysdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * The stand-in serves an empty folder here, so every feed answers "Not found", which is no JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class ListErrorsTest extends StandInSupport {

    @Override
    protected File dataDir() throws Exception {
        // A new folder for each test, so each starts empty; nothing here deletes the folders
        // afterwards.
        return Files.createTempDirectory("no-feeds").toFile();
    }

    @Test
    public void anUnknownHostGivesTheNetworkErrorArticle() {
        // The .invalid top-level name never resolves, so the load fails before any request is made
        // and the server plays no part.
        ArticleDataLoader loader = new ArticleDataLoader(RuntimeEnvironment.getApplication(),
            "http://no-such-host.invalid/news.json", new ArticleTypes(NewsStory.class, NewsStoryData.class));
        // load runs on the test thread, so the collection is ready as soon as it returns.
        loader.load();
        NewsStoryData data = (NewsStoryData) loader.getCollection();
        assertEquals(1, data.getNewsStories().size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_msg_network_error),
            data.getNewsStories().get(0).getTitle());
    }

    @Test
    public void eachListShowsTheNoDataRowWhenTheServerAnswersNoJson() throws Exception {
        FlipdTabWidget tabs = launch();
        for (int i = 0; i < 4; i++) {
            // tab selects tab i; loadedList waits until its progress view is gone.
            assertErrorRow(loadedList(tab(tabs, i)));
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void inLandscapeAFailedNewsLoadShowsTheErrorRowInThePlainList() throws Exception {
        // At launch the news tab is current. Here the plain list is expected to be visible, where
        // a successful landscape load hides it in favour of the cover flow.
        ListView list = loadedList(launch().getLocalActivityManager().getCurrentActivity());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertErrorRow(list);
    }

    private static void assertErrorRow(ListView list) {
        // Exactly one adapter item: the error row replaces the rows, it isn't added to them.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.txt_msg_no_data),
            ((TextView) list.getChildAt(0).findViewById(R.id.itemHeading)).getText().toString());
    }
}
