package com.rentadex.flipd.news;

import android.os.AsyncTask;

import com.rentadex.android.domain.ArticleDataLoader;
import com.rentadex.android.domain.ArticleTypes;
import com.rentadex.android.task.DataPopulateWatcher;
import com.rentadex.flipd.domain.NewsStory;
import com.rentadex.flipd.domain.NewsStoryData;
import com.rentadex.monkeysdemo.R;

/**
 * This class used to control populate news stories data task.
 *
 */
public class PopulateNewsStoryDataTask extends AsyncTask<Void, Void, NewsStoryData> {

	/**
	 * Variable for the news story data.
	 */
	private NewsStoryData newsStoryData;
	
	/**
	 * Variable for the data populate watcher.
	 */
	protected final DataPopulateWatcher mWatcher;
	 
	/**
	 * Constructor class.
	 * 
	 * @param watcher
	 * 		the watcher object
	 */
	public PopulateNewsStoryDataTask(DataPopulateWatcher watcher) {
        mWatcher = watcher;
    }

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		// Runs on the UI thread before doInBackground(), so progress shows before loading starts.
		mWatcher.startProgress();
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected NewsStoryData doInBackground(Void... params) {
		// Runs off the UI thread. The feed URL comes from resources, and the cast relies on the
		// loader building the collection class given in the types.
		ArticleTypes types = new ArticleTypes(NewsStory.class, NewsStoryData.class);
		final String url = mWatcher.getContext().getText(R.string.url_news).toString();
		ArticleDataLoader loader = new ArticleDataLoader(mWatcher.getContext(), url, types);
		loader.load();
		return (NewsStoryData) loader.getCollection();
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(Result)
	 */
	@Override
	protected void onPostExecute(NewsStoryData result) {
		// Stored before notifying the watcher, because endProgress() reads it back through
		// getNewsStoryData().
		newsStoryData = result;
		mWatcher.endProgress();
	}
	
	/**
	 * @return the newsStoryData
	 */
	public NewsStoryData getNewsStoryData() {
		// Null until onPostExecute() has run.
		return newsStoryData;
	}
}
