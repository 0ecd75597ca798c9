/*
 * A callback for starting and ending progress display while data is populated, and for supplying a
 * Context.
 */
package com.rentadex.android.task;

import android.content.Context;

public interface DataPopulateWatcher {
	
	public void startProgress();
	
	public void endProgress();
	
	public Context getContext();

}
