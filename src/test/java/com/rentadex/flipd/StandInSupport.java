/*
 * Gives each test a fresh server: @Before serves dataDir, which subclasses may override, and
 * @After waits for queued background tasks before stopping it. The helpers all pump the main
 * looper through waitFor, which fails with "timed out" after 1000 rounds of about 10 ms. tab
 * selects a tab before returning its activity, so callers read a tab only after selecting it.
 */
package com.rentadex.flipd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.rentadex.monkeysdemo.R;
import com.rentadex.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Runs the stand-in server of stubs/ on the port that the app's settings name, and drives the app
 * as a user would: launch, pick a tab, wait for a load, see what was started.
 */
public abstract class StandInSupport {

    protected StubServer server;

    /** The data folder that the stand-in serves. */
    protected File dataDir() throws Exception {
        return new File("stubs/data");
    }

    @Before
    public void startServer() throws Exception {
        serve(dataDir());
    }

    /** Serves the folder from now on, in place of the one served before. */
    protected void serve(File dataDir) throws Exception {
        // Stopping the old server first frees the port for the new one.
        if (server != null) {
            server.stop();
        }
        int port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.url_news)).getPort();
        server = StubServer.start(port, dataDir);
    }

    @After
    public void stopServer() throws InterruptedException {
        // Lets the fetches still queued (thumbnails) end before their server goes.
        CountDownLatch queued = new CountDownLatch(1);
        // AsyncTask's serial executor runs this countdown only after every task queued before it,
        // so those tasks end first. The wait lasts at most 10 s, and the server stops either way.
        AsyncTask.SERIAL_EXECUTOR.execute(queued::countDown);
        queued.await(10, TimeUnit.SECONDS);
        server.stop();
    }

    protected static FlipdTabWidget launch() {
        return Robolectric.buildActivity(FlipdTabWidget.class).setup().get();
    }

    /** Selects the tab and gives the activity that it hosts. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T tab(FlipdTabWidget tabs, int index) {
        tabs.getTabHost().setCurrentTab(index);
        // The unchecked cast lets the caller choose the activity type; a wrong choice fails at the
        // caller's assignment.
        return (T) tabs.getLocalActivityManager().getCurrentActivity();
    }

    /** Runs the main looper until the condition holds, as background work ends. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition that became true on the last round
        // still passes.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The list of the activity once its load has ended. */
    protected static ListView loadedList(Activity activity) throws InterruptedException {
        ListView list = activity.findViewById(android.R.id.list);
        // The load counts as ended once the progress view is GONE, whether it succeeded or failed.
        waitFor(() -> activity.findViewById(android.R.id.progress).getVisibility() == View.GONE);
        return list;
    }

    /** The stand-in's page URL of an item, e.g. "news-1". */
    protected static String page(String item) {
        // For example, page("news-1") turns ".../news.json" into ".../page.html?item=news-1".
        return RuntimeEnvironment.getApplication().getString(R.string.url_news).replace("news.json", "page.html?item=" + item);
    }

    protected static Intent nextStartedActivity() {
        // Takes the oldest started intent not yet taken, or null when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
