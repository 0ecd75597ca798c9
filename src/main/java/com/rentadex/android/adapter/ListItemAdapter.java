/*
 * Binds Article objects to list rows, where each row shows the title, a shortened description and
 * a thumbnail that an ImageDownloadManager loads into the row's ImageView. getView reuses recycled
 * rows and reads the article by position from the list given to the constructor. It passes the
 * description through parseDescription before display.
 */
package com.rentadex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentadex.android.domain.Article;
import com.rentadex.android.task.ImageDownloadManager;
import com.rentadex.android.util.StringUtils;
import com.rentadex.monkeysdemo.R;

import java.util.List;

public class ListItemAdapter extends ArrayAdapter<Article> {
	/**
	 * One downloader instance serves every row of this adapter.
	 */
	private final ImageDownloadManager imageDownloader = new ImageDownloadManager();
    private List<Article> items;

    public ListItemAdapter(Context context, int textViewResourceId, List<Article> items) {
            super(context, textViewResourceId, items);
            this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; a new row is inflated only when none is offered,
            // and it is not attached to the parent.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.list_item_content, null);
            }
            Article item = items.get(position);
            // A null list entry leaves the row showing whatever the recycled view held before.
            if (item != null) {
                    TextView itemHeading = (TextView) v.findViewById(R.id.itemHeading);
                    TextView itemContent = (TextView) v.findViewById(R.id.itemDescription);
                    ImageView thumbnail = (ImageView) v.findViewById(R.id.itemThumbnail);
                    if (itemHeading != null) {
                          itemHeading.setText(item.getTitle());                            
                    }
                    if(itemContent != null){
                          itemContent.setText(parseDescription(item.getDescription()));
                    }
                    String thumbnailUrl = item.getThumbnailUrl();
                    // Rows without a thumbnail URL start no download and show no image.
                    if(thumbnail != null){
                    	imageDownloader.download(thumbnailUrl, thumbnail);
                    }
            }
            return v;
    }
    
    /**
     * Keeps the text up to the second CRLF, or up to the first if there is only one. For
     * "A\r\nB\r\nC", first is 1 and second is 4, so "A\r\nB" is returned, while "A\r\nB" alone
     * becomes "A". Null or empty text gives "".
     */
    private String parseDescription(String text){
    	StringBuffer description = new StringBuffer();
    	if(StringUtils.isNotBlank(text)){
    		description = new StringBuffer(text);
	    	int first = description.indexOf("\r\n");
			if(first >= 0){
				int second = description.indexOf("\r\n", first + 1);
				if(second >= 0){
					description.setLength(second);
				} else {
					description.setLength(first);
				}
			}
	    }
	    
	    return description.toString();
    }

}
