/*
 * Starts one background fetch per URL that is not yet cached. When a fetch ends, a non-null image
 * goes into a map that every task of this manager shares, and it is set on the view only if the
 * view's tag still equals the fetched URL. download sets the tag and the cached image, or null, at
 * once, so it runs on the UI thread.
 */
package com.rentadex.android.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.rentadex.android.util.ImageUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Fetches images off the UI thread and sets them on image views. Each view is tagged with the
 * URL it was last asked to show, so a recycled view only takes the image of its latest request.
 * Fetched images are kept, so a URL is fetched once per manager. A null URL clears the view.
 */
public class ImageDownloadManager {

	private final Map<String, Bitmap> mCache = new HashMap<String, Bitmap>();

	public void download(String url, ImageView imageView) {
		imageView.setTag(url);
		imageView.setImageBitmap(mCache.get(url));
		// A failed fetch stores nothing, so a later call for that URL fetches again; two calls for
		// one URL before the first fetch ends start two fetches.
		if (url != null && !mCache.containsKey(url)) {
			new ImageDownloadTask(imageView).execute(url);
		}
	}

	private class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

		private final ImageView mImageView;

		private String mUrl;

		ImageDownloadTask(ImageView imageView) {
			mImageView = imageView;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			mUrl = urls[0];
			return ImageUtils.retrieveImage(mUrl);
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				mCache.put(mUrl, bitmap);
			}
			// For example, a row retagged from URL A to URL B meanwhile fails this check when A's
			// image arrives, and keeps B.
			if (mUrl.equals(mImageView.getTag())) {
				mImageView.setImageBitmap(bitmap);
			}
		}
	}
}
