/*
 * Builds one fixed-size, centred image view per article and hands it, with that article's
 * thumbnail URL, to a download manager that this adapter owns. Thumbnails are therefore fetched
 * once for as long as the adapter lives. Each getView call retags the view, recycled or new, so a
 * late fetch for an earlier position is not shown in it.
 */
package com.rentadex.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.rentadex.android.domain.Article;
import com.rentadex.android.task.ImageDownloadManager;

import java.util.ArrayList;

/**
 * Shows each article's thumbnail image, one item per article in the given order.
 */
public class CoverFlowImageAdapter extends BaseAdapter {

	private static final int IMAGE_SIZE = 150;

	private final ImageDownloadManager imageDownloader = new ImageDownloadManager();

	private final Context mContext;

	private final ArrayList<Article> mArticles;

	public CoverFlowImageAdapter(Context context, ArrayList<Article> articles) {
		mContext = context;
		mArticles = articles;
	}

	@Override
	public int getCount() {
		return mArticles.size();
	}

	@Override
	public Object getItem(int position) {
		return mArticles.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they follow the list's order rather than the articles.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is assumed to be an ImageView made by an earlier call here.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(mContext);
			imageView.setLayoutParams(new Gallery.LayoutParams(IMAGE_SIZE, IMAGE_SIZE));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		// A null thumbnail URL clears the image rather than leaving the previous article's.
		imageDownloader.download(mArticles.get(position).getThumbnailUrl(), imageView);
		return imageView;
	}
}
