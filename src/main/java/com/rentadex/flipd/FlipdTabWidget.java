/*
 * Builds the app's tabbed home screen. It requests the title-bar spinner, sets the tab layout,
 * adds four tabs through generateTab (each pairs a list activity with a title string and icon),
 * and then opens the news tab.
 */
package com.rentadex.flipd;

import android.os.Bundle;
import android.view.Window;

import com.rentadex.android.ui.TabWidget;
import com.rentadex.flipd.coupons.CouponsListActivity;
import com.rentadex.flipd.events.EventsListActivity;
import com.rentadex.flipd.locations.LocationsListActivity;
import com.rentadex.flipd.news.NewsListActivity;
import com.rentadex.monkeysdemo.R;

/**
 * This class is used for tab activation.
 */
public class FlipdTabWidget extends TabWidget {

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Display progress spinner
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		// The spinner feature must be requested before content is set; Android throws if
		// requestWindowFeature comes after setContentView.
		setContentView(R.layout.main_tabs);

		// Use resource strings for tab titles.
		generateTab(NewsListActivity.class, R.string.txt_title_news,
				R.drawable.ic_tab_news);
		generateTab(EventsListActivity.class, R.string.txt_title_events,
				R.drawable.ic_tab_events);
		generateTab(LocationsListActivity.class, R.string.txt_title_locations,
				R.drawable.ic_tab_locations);
		generateTab(CouponsListActivity.class, R.string.txt_title_coupons,
				R.drawable.ic_tab_coupons);

		// The lookup uses the news title's resolved text as the tag, so it finds the news tab only
		// if generateTab tags tabs that way.
		getTabHost().setCurrentTabByTag(
				getResources().getText(R.string.txt_title_news).toString());
	}

}
