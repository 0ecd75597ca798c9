/*
 * Robolectric test of NewsDetailsActivity. It loads the news feed with ArticleDataLoader, hands
 * the first story to the activity as an intent extra, and checks the title, the text fields, the
 * linked body and the image. AsyncTask work is captured so that the test decides when the image
 * fetch runs.
 */
package com.rentadex.flipd.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentadex.android.domain.ArticleDataLoader;
import com.rentadex.android.domain.ArticleTypes;
import com.rentadex.flipd.StandInSupport;
import com.rentadex.flipd.domain.NewsStory;
import com.rentadex.flipd.domain.NewsStoryData;
import com.rentadex.monkeysdemo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailsTest extends StandInSupport {

    @Test
    public void aStoryShowsItsFieldsLinksAndFullSizeImage() {
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        String url = RuntimeEnvironment.getApplication().getString(R.string.url_news);
        ArticleDataLoader loader = new ArticleDataLoader(RuntimeEnvironment.getApplication(), url,
            new ArticleTypes(NewsStory.class, NewsStoryData.class));
        // getCollection is read straight after, so this relies on load() fetching and parsing the
        // feed before it returns, not on a captured task.
        loader.load();
        NewsStory story = ((NewsStoryData) loader.getCollection()).getNewsStories().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsActivity.class)
            .putExtra("com.rentadex.flipd.domain.NewsStoryData", story);

        NewsDetailsActivity activity = Robolectric.buildActivity(NewsDetailsActivity.class, intent).setup().get();
        assertEquals("Flipd - News", activity.getTitle().toString());
        assertEquals(story.getTitle(), ((TextView) activity.findViewById(R.id.textViewNewsTitle)).getText().toString());
        assertEquals(story.getDescription(), ((TextView) activity.findViewById(R.id.textViewNewsSummary)).getText().toString());
        TextView body = activity.findViewById(R.id.textViewNewsBody);
        // Only the start is compared, because the body text goes on past it.
        assertTrue(body.getText().toString().startsWith("City council approves new park. This is the body of story 1."));
        URLSpan[] links = ((Spanned) body.getText()).getSpans(0, body.getText().length(), URLSpan.class);
        assertEquals(page("news-1"), links[0].getURL());
        // A URLSpan alone does not respond to taps; LinkMovementMethod is what lets a tap open the
        // link.
        assertTrue(body.getMovementMethod() instanceof LinkMovementMethod);
        // The full-size image is fetched in the background, not while the screen is created.
        assertEquals(0, server.hits("/flipd/images/news1.png"));
        // The first captured task fetches the image, and idling the main looper then delivers its
        // result to the ImageView.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView image = activity.findViewById(R.id.imageViewNewsItem);
        assertEquals(300, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // There is one request in all, so the image is fetched once and not also during creation.
        assertEquals(1, server.hits("/flipd/images/news1.png"));
    }
}
