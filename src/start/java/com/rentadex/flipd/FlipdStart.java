package com.rentadex.flipd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rentadex.monkeysdemo.R;
import com.rentadex.stubs.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.BindException;

/**
 * The app's start. Android's part is played by Robolectric: with the stand-in server of stubs/
 * running, it launches the manifest's launcher activity as a phone would, prints what the screen
 * shows (the title, the tabs and each tab's rows once loaded) and writes a picture of the window.
 * It is no test and asserts nothing: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlipdStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = null;
        try {
            // A BindException is taken to mean that a server already holds the port; server then
            // stays null, so the end doesn't stop a server it didn't start.
            server = StubServer.start(Uri.parse(app.getString(R.string.url_news)).getPort(), new File("stubs/data"));
        } catch (BindException e) {
            System.out.println("The stand-in server is running already.");
        }
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names the activity only by class name; asSubclass throws if that class
        // is not an Activity.
        Class<? extends Activity> start = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast requires the launcher activity to be the tab widget.
        FlipdTabWidget tabs = (FlipdTabWidget) Robolectric.buildActivity(start, launcher).setup().get();

        System.out.println("Window: " + tabs.getTitle());
        int count = tabs.getTabHost().getTabWidget().getTabCount();
        for (int i = 0; i < count; i++) {
            System.out.println("Tab: " + tabs.getTabHost().getTabWidget().getChildTabViewAt(i)
                .<TextView>findViewById(android.R.id.title).getText() + (i == tabs.getTabHost().getCurrentTab() ? " (selected)" : ""));
        }
        for (int i = 0; i < count; i++) {
            tabs.getTabHost().setCurrentTab(i);
            Activity list = tabs.getLocalActivityManager().getCurrentActivity();
            // idleUntil gives up silently after about 10 seconds, so a load that never ends prints
            // whatever rows exist instead of failing.
            idleUntil(() -> list.findViewById(android.R.id.progress).getVisibility() == View.GONE);
            ListView rows = list.findViewById(android.R.id.list);
            System.out.println("== " + tabs.getTabHost().getCurrentTabTag() + ": " + rows.getCount() + " rows");
            for (int row = 0; row < rows.getCount(); row++) {
                // Each adapter item must implement Article, or the cast throws.
                System.out.println("  - " + ((com.rentadex.android.domain.Article) rows.getItemAtPosition(row)).getTitle());
            }
        }
        // The News tab is shown again: its thumbnails come in, then the window is drawn.
        tabs.getTabHost().setCurrentTab(0);
        ListView news = tabs.getLocalActivityManager().getCurrentActivity().findViewById(android.R.id.list);
        // The child count comes first so that getChildAt is never called on an empty list; only
        // the last laid-out row's thumbnail is checked.
        idleUntil(() -> news.getChildCount() > 0
            && news.getChildAt(news.getChildCount() - 1).<android.widget.ImageView>findViewById(R.id.itemThumbnail).getDrawable() != null);
        View window = tabs.getWindow().getDecorView();
        // The window must be laid out by now: a width or height of 0 makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File png = new File("target/flipd-start.png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the window: " + png);
        if (server != null) {
            server.stop();
        }
    }

    private static void idleUntil(java.util.function.BooleanSupplier shown) throws InterruptedException {
        // Each round idles the main looper and then sleeps 10 ms so that background fetches can
        // progress; unlike the tests' waitFor, it asserts nothing when the time runs out.
        for (int i = 0; i < 1000 && !shown.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
