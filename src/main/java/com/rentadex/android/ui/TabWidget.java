/*
 * Base class for tab screens, where generateTab adds one tab hosting the given activity, labelled
 * with a string resource and an icon.
 */
package com.rentadex.android.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.TabHost;

public abstract class TabWidget extends TabActivity {
		
	/**
	 * The title text serves as both the tab's tag and its label, so two tabs with the same title
	 * share a tag.
	 */
	protected void generateTab(Class<? extends Activity> act, final int title, final int logo){
		Intent intent;
		TabHost.TabSpec spec;
		final TabHost tabHost = getTabHost();

		intent = new Intent().setClass(this, act);

		// Initialize a TabSpec for the tab and add it to the TabHost
		final String titleStr = getResources().getText(title).toString();
		spec = tabHost.newTabSpec(titleStr).setContent(intent).setIndicator(titleStr, getResources().getDrawable(logo));
		tabHost.addTab(spec);
	}
}
