/*
 * Adds the web view screen's options menu. When the inherited mTitle is the locations title, a
 * location menu is added whose map item opens LocationsMapActivity. Every page then gets the
 * detail options menu, whose share item opens a chooser with the page title and URL.
 */
package com.rentadex.flipd;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.rentadex.android.ui.WebviewWidget;
import com.rentadex.flipd.locations.LocationsMapActivity;
import com.rentadex.monkeysdemo.R;

/**
 * Web view that adds map and share options to its menu.
 */
public class WebviewActivity extends WebviewWidget {

	/** {@inheritDoc} */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();

		// mTitle holds a string resource id, not text, so it is compared with an R.string value
		// and later resolved with getString.
		if (mTitle == R.string.txt_title_locations) {
			inflater.inflate(R.menu.location_detail_menu, menu);

			// The map menu item opens the locations map view.
			Intent intent = new Intent(
					"com.rentadex.flipd.locations.action.MAP_LOCATIONS");

			// setClass makes the intent explicit, so LocationsMapActivity starts whatever the
			// action string is.
			intent.setClass(this.getApplicationContext(),
					LocationsMapActivity.class);
			MenuItem item = menu.findItem(R.id.menu_map);
			// An item with an intent starts that activity when selected, unless
			// onOptionsItemSelected handles the item first.
			item.setIntent(intent);
		}

		inflater.inflate(R.menu.item_detail_options_menu, menu);

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
		// The shared text is the page title, a spaced dash, and the URL, e.g. "Locations - "
		// followed by mUrl.
		shareIntent.putExtra(Intent.EXTRA_TEXT, getString(mTitle) + " - "
				+ mUrl);

		MenuItem shareItem = menu.findItem(R.id.menu_share);
		shareItem.setIntent(Intent.createChooser(shareIntent,
				getString(R.string.txt_share_menu)));

		// Returning true is what makes the menu display.
		return true;
	}

}
