package com.rentadex.flipd.news;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentadex.android.task.ImageDownloadManager;
import com.rentadex.flipd.domain.NewsStory;
import com.rentadex.monkeysdemo.R;

/**
 * The news details activity class.
 *
 */
public class NewsDetailsActivity extends Activity {

	/**
	 * Variable for news story.
	 */
	private NewsStory newsStory;
	
	/**
	 * The title text view.
	 */
	private TextView mTitleText;
	
	/**
     * The Summary text view.
     */
	private TextView mSummaryText;
	
	/**
     * The body text view.
     */
	private TextView mBodyText;
	
	/**
	 * The image view object.
	 */
	private ImageView mItemImage;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setupViews() must run before populateFields(), which writes into the views it looks up.
		// resolveState() must run before populateFields() too, because it supplies the story.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_details);
		
		// For example, an activity title "App" and a news title "News" give "App - News".
		setTitle(getTitle() + " - " + getResources().getText(R.string.txt_title_news)); 
		
		setupViews();
		
		resolveState(savedInstanceState);
		
		populateFields();
	}
	
	/**
	 * This Method is use to populate the fields.
	 */
	private void populateFields() {
		// With no story, every view keeps its layout content.
		if (newsStory != null) {
			mTitleText.setText(newsStory.getTitle());
			mSummaryText.setText(newsStory.getDescription());
			mBodyText.setText(Html.fromHtml(newsStory.getBody().replaceAll("\\/", "/")));
			mBodyText.setMovementMethod(LinkMovementMethod.getInstance());
			
			Log.i("Flipd", mBodyText.getText().toString());
			if (newsStory.getThumbnailUrl() != null) {
				// Derives the full-size image URL from the thumbnail URL. For example,
				// ".../cache/pic_150x150.jpg" becomes ".../pic.jpg". Skipped when there is no
				// thumbnail URL. It is fetched off the UI thread.
				new ImageDownloadManager().download(newsStory.getThumbnailUrl().replaceAll("\\/", "/").replace("_150x150", "").replace("/cache", ""), mItemImage);
			}
		}
	}
	
	/**
	 * This method is use to resolve the saved instance state.
	 * 
	 * @param savedInstanceState
	 * 		the saved intance state.
	 */
	private void resolveState(Bundle savedInstanceState) {
		// Saved state is tried first. Intent extras are read only when it yields no story. Both
		// use the same key.
		this.newsStory = savedInstanceState != null ? (NewsStory) savedInstanceState.getSerializable("com.rentadex.flipd.domain.NewsStoryData") : null;
		
		if (this.newsStory == null) {
			Bundle extras = getIntent().getExtras();
			this.newsStory = extras != null ? (NewsStory) extras.getSerializable("com.rentadex.flipd.domain.NewsStoryData") : null;
		}
	}
	
	/**
	 * This method is used to setup the views.
	 */
	private void setupViews() {
		mTitleText = (TextView) findViewById(R.id.textViewNewsTitle);
		mSummaryText = (TextView) findViewById(R.id.textViewNewsSummary);
		mBodyText = (TextView) findViewById(R.id.textViewNewsBody);
		mItemImage = (ImageView) findViewById(R.id.imageViewNewsItem);
	}
}
