package com.rentadex.flipd.news;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentadex.android.adapter.ListItemAdapter;
import com.rentadex.android.domain.Article;
import com.rentadex.android.task.DataPopulateWatcher;
import com.rentadex.android.ui.CoverFlow;
import com.rentadex.android.ui.CoverFlowImageAdapter;
import com.rentadex.flipd.WebviewActivity;
import com.rentadex.flipd.domain.NewsStory;
import com.rentadex.flipd.domain.NewsStoryData;
import com.rentadex.monkeysdemo.R;

import java.util.ArrayList;

/**
 * This activity class is the news stories list, it show list of news stories.
 *
 */
public class NewsListActivity extends ListActivity implements DataPopulateWatcher {

	/**
	 * News stories data. 
	 */
	private NewsStoryData newsStoryData;
	
	/**
	 * populate news story data task object
	 */
	private PopulateNewsStoryDataTask populateTask;
	
	/**
	 * Saved news story data.
	 */
	private NewsStoryData savedNewsStoryData;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.news_lists);
		
		// Holds whatever the previous instance returned from onRetainNonConfigurationInstance(),
		// so a rotation reuses loaded data instead of fetching it again.
		savedNewsStoryData = (NewsStoryData) getLastNonConfigurationInstance();
		
		if (savedNewsStoryData != null) {
			newsStoryData = savedNewsStoryData;
		}
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Starts at most one load per instance. endProgress() then builds the views when it
		// finishes.
		if (newsStoryData == null) {
			if (populateTask == null) {
				populateTask = new PopulateNewsStoryDataTask(this);
				populateTask.execute((Void[])null);
			}
		} else {
			// Retained data never reaches endProgress(), so the views are built and the progress
			// is cleared here.
			if (savedNewsStoryData != null) {
				processNewsStoryData();
				clearProgress();
			}
		}	
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onRetainNonConfigurationInstance()
	 */
	@Override
	public Object onRetainNonConfigurationInstance() {
		// Null while a load is still running, in which case the next instance starts its own load.
		return newsStoryData;
	}
	
	/* (non-Javadoc)
	 * @see android.app.ListActivity#onListItemClick(android.widget.ListView, android.view.View, int, long)
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		showWebview(position);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateContextMenu(android.view.ContextMenu, android.view.View, android.view.ContextMenu.ContextMenuInfo)
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		
		// The menu position indexes newsStoryData directly. This relies on the list or cover flow
		// having been built from that same list in the same order.
		menu.setHeaderTitle(newsStoryData.getNewsStories().get(info.position).getTitle());
		getMenuInflater().inflate(R.menu.item_detail_options_menu, menu);
		
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onContextItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		final boolean isSelected;
		
		switch (item.getItemId()) {
		case R.id.menu_share:
			share(newsStoryData.getNewsStories().get(info.position));
			isSelected = true;
			break;
		default:
			isSelected = super.onContextItemSelected(item);
			break;
		}
		
		return isSelected;
	}

	/**
	 * This clear progress method used to clear out the progress.
	 */
	private void clearProgress() {
		// Requires the activity to be embedded in a parent activity, since getParent() is null
		// otherwise.
		getParent().setProgressBarIndeterminateVisibility(false);
		findViewById(android.R.id.progress).setVisibility(View.GONE);
		
		int listViewVisibility = View.VISIBLE;
		
		// Same condition as in processNewsStoryData(). When it holds, the cover flow shows the
		// stories and the list is hidden.
		if (isOrientationLandscape() && areNewsStoriesLoaded(new ArrayList<Article>(newsStoryData.getNewsStories()))) {
			listViewVisibility = View.GONE;
			}
		
		getListView().setVisibility(listViewVisibility);
	}
	
	/**
	 * This method is use to process news story data.
	 */
	private void processNewsStoryData() {
		ArrayList<Article> newsStories = new ArrayList<Article>(newsStoryData.getNewsStories());
		
		// The cover flow is used only in landscape with a valid result. Error or empty results
		// fall back to the plain list.
		if (isOrientationLandscape() && areNewsStoriesLoaded(newsStories)) {
			CoverFlow coverFlow = (CoverFlow) findViewById(R.id.coverflow);
			CoverFlowImageAdapter imageAdapter = new CoverFlowImageAdapter(getApplicationContext(), newsStories);
			coverFlow.setAdapter(imageAdapter);
			coverFlow.setSpacing(-25);
			coverFlow.setSelection(4, true);
			coverFlow.setAnimationDuration(1000);
			coverFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				/* (non-Javadoc)
				 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
				 */
				@SuppressWarnings({ "rawtypes", "unused" })
				@Override
				public void onItemClick(AdapterView parent, View v, int position, long id) {
					// Positions map straight into newsStoryData, because the adapter was built
					// from a copy in the same order.
					showWebview(position);
				}
			});
			registerForContextMenu(coverFlow);
		} else {
			ListItemAdapter listAdapter = new ListItemAdapter(this, R.layout.list_item_content, newsStories);
			setListAdapter(listAdapter);
			registerForContextMenu(getListView());
		}
	}
	
	/**
	 * Check that the news stories were loaded without an error message.
	 * 
	 * @param newsStories
	 * 		news stories object
	 * @return
	 * 		True when the list is not empty and its first title is neither the no data nor the network error message.
	 */
	private boolean areNewsStoriesLoaded(ArrayList<Article> newsStories) {
		// A failed load is recognised by the first article's title matching the no-data or
		// network-error message, ignoring case. An empty list also returns false.
		return !newsStories.isEmpty() && !getText(R.string.txt_msg_no_data).toString().equalsIgnoreCase(newsStories.get(0).getTitle()) && !getText(R.string.txt_msg_network_error).toString().equalsIgnoreCase(newsStories.get(0).getTitle());
	}
	
	/**
	 * Check the screen orientation.
	 * 
	 * @return
	 * 		True when the orientation is landscape. 
	 */
	private boolean isOrientationLandscape() {
		return Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
	}
	
	/**
	 * This method is used to share via share app.
	 * 
	 * @param newsStory
	 * 		the news story object.
	 */
	private void share(NewsStory newsStory) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		
		// For example, an activity title "App", a news title "News" and a story "Headline" give
		// "App News: Headline".
		StringBuffer subject = new StringBuffer(getTitle());
		subject.append(" ");
		subject.append(getString(R.string.txt_title_news));
		subject.append(": ");
		subject.append(newsStory.getTitle());
		
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject.toString());
		
		// Layout of the text: share line and app title, then title, description and URL, separated
		// by blank lines.
		StringBuffer text = new StringBuffer(getString(R.string.txt_share_via_android_app));
		text.append(" ");
		text.append(getTitle());
		text.append("\n\n");
		text.append(newsStory.getTitle());
		text.append("\n\n");
		text.append(newsStory.getDescription());
		text.append("\n\n");
		text.append(newsStory.getUrl());
		
		shareIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
		
		startActivity(Intent.createChooser(shareIntent, getString(R.string.txt_share_menu)));
	}
	
	/**
	 * This method used to show the webview. 
	 * 
	 * @param position
	 * 		the selected news stories position.
	 */
	private void showWebview(int position) {
		Intent intent = new Intent(NewsListActivity.this, WebviewActivity.class);
		intent.putExtra("com.rentadex.monkeysdemo.webview.url", newsStoryData.getNewsStories().get(position).getUrl());
		// Passes the string resource id, not its text.
		intent.putExtra("com.rentadex.monkeysdemo.webview.title", R.string.txt_title_news);
		startActivity(intent);
	}
	
	/* (non-Javadoc)
	 * @see com.rentadex.android.task.DataPopulateWatcher#endProgress()
	 */
	@Override
	public void endProgress() {
		// Called from the task's onPostExecute() on the UI thread, after the task has stored its
		// result.
		newsStoryData = populateTask.getNewsStoryData();
		processNewsStoryData();
		clearProgress();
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
		// Same parent-activity requirement as clearProgress().
		getParent().setProgressBarIndeterminateVisibility(true);
	}

}
