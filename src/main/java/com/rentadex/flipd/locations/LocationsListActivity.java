/*
 * Lists locations loaded by a background PopulateLocationsTask. Tapping a row opens its page in
 * WebviewActivity, a long press offers sharing, and the options menu opens LocationsMapActivity.
 * onResume starts the task if no data is held. The task reports back through startProgress and
 * endProgress, and endProgress fills the list and hides the progress views. locationsData is kept
 * across configuration changes. Every handler indexes it by list position, which matches because
 * the adapter is built from that list in order.
 */
package com.rentadex.flipd.locations;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.ListView;

import com.rentadex.android.adapter.ListItemAdapter;
import com.rentadex.android.domain.Article;
import com.rentadex.android.task.DataPopulateWatcher;
import com.rentadex.flipd.WebviewActivity;
import com.rentadex.flipd.domain.Location;
import com.rentadex.flipd.domain.Locations;
import com.rentadex.monkeysdemo.R;

import java.util.ArrayList;

/**
 * This activity represents the main View for retrieving an listing of locations.
 * It contains sub menu options for interacting with each item as well. A long
 * click while hovering over an item provide a menu.
 * 
 * @see Context
 */
public class LocationsListActivity extends ListActivity implements
        DataPopulateWatcher {
    
    private PopulateLocationsTask populateTask;
    
    /**
     * Data from the previous instance on a configuration change, or null; onResume builds the list
     * itself only when this is set.
     */
    private Locations savedLocationsData;
    
    /**
     * Null until the task finishes or data is restored; list positions index into its
     * getLocations().
     */
    private Locations locationsData;
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Being a ListActivity, this layout needs a list with android.R.id.list, and clearProgress
        // also expects a view with android.R.id.progress.
        this.setContentView(R.layout.main_lists);
        
        // retrieve any configuration changes
        savedLocationsData = (Locations)getLastNonConfigurationInstance();
        if (savedLocationsData != null) {
            locationsData = savedLocationsData;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The populateTask check keeps a later resume during loading from starting a second task.
        if (locationsData == null) {
            if (populateTask == null) {
                // create a background task and populate location info
                populateTask = new PopulateLocationsTask(this);
                // execute the population of data
                populateTask.execute((Void[])null);
            }
        } else {
            // Restored data means no task runs and endProgress never fires, so the adapter is set
            // up here.
            if (savedLocationsData != null) {
                processLocations();
                clearProgress();
            }
        }
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() {
        // Returns null while loading, so a recreated instance starts its own task.
        return locationsData;
    }
  
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        
        Intent intent = new Intent(this, WebviewActivity.class);
        // The row position is valid here because processLocations copied getLocations() into the
        // adapter without reordering.
        intent.putExtra("com.rentadex.monkeysdemo.webview.url",
            locationsData.getLocations().get(position).getUrl());
        // The title is a string resource id, not text.
        intent.putExtra("com.rentadex.monkeysdemo.webview.title",
            R.string.txt_title_locations);
        startActivity(intent);
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo)menuInfo;
        // set the header
        menu.setHeaderTitle(locationsData.getLocations().get(info.position)
            .getTitle());
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.item_detail_options_menu, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterContextMenuInfo)item.getMenuInfo();
        boolean rc;
        // Only the share item is handled here; any other item goes to the superclass, whose result
        // is returned.
        switch (item.getItemId()) {
            case R.id.menu_share:
                share(locationsData.getLocations().get(info.position));
                rc = true;
                break;
            default:
                rc = super.onContextItemSelected(item);
        }
        return rc;
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.location_detail_menu, menu);
        
        // The action string is set on the intent, but setClass makes it explicit, so the map item
        // always starts LocationsMapActivity.
        Intent i = new Intent("com.rentadex.flipd.locations.action.MAP_LOCATIONS");
        MenuItem item = menu.findItem(R.id.menu_map);
        item.setIntent(i.setClass(getApplicationContext(),
            LocationsMapActivity.class));
        
        // Returning true makes the inflated menu show.
        return true;
    }
    
    /**
     * Clear the progress bar which is set in main UI to false
     */
    private void clearProgress() {
        // The activity must be embedded in a parent activity; its title-bar progress is turned off
        // here.
        getParent().setProgressBarIndeterminateVisibility(false);
        // hide list progress
        findViewById(android.R.id.progress).setVisibility(View.GONE);
        // show the list
        getListView().setVisibility(View.VISIBLE);
    }
    
    private void processLocations() {
        // process the locations data
        ListItemAdapter listAdapter = new ListItemAdapter(this, 
            R.layout.list_item_content,
            new ArrayList<Article>(locationsData.getLocations()));
        setListAdapter(listAdapter);
        registerForContextMenu(getListView());
    }
    
    /**
     * Create an intent to share an article
     * @param item a article item instance to share
     */
    private void share(Location item) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // For a location titled T, the subject is the activity title, the locations title, ": "
        // and T; the body follows with title, description and URL separated by blank lines.
        StringBuffer subject = new StringBuffer(getTitle());
        subject.append(" ");
        subject.append(getString(R.string.txt_title_locations));
        subject.append(": ");
        subject.append(item.getTitle());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject.toString());
        StringBuffer text = new StringBuffer(getString(
            R.string.txt_share_via_android_app));
        text.append(" ");
        text.append(getTitle());
        text.append("\n\n");
        text.append(item.getTitle());
        text.append("\n\n");
        text.append(item.getDescription());
        text.append("\n\n");
        text.append(item.getUrl());
        shareIntent.putExtra(Intent.EXTRA_TEXT, text.toString());
        startActivity(Intent.createChooser(shareIntent,
            getString(R.string.txt_share_menu)));
    }

    /* (non-Javadoc)
     * @see com.rentadex.android.task.DataPopulateWatcher#endProgress()
     */
    @Override
    public void endProgress() {
        // Runs from the task's onPostExecute on the UI thread, after the task has stored its
        // result.
        locationsData = populateTask.getLocations();
        processLocations();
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
        getParent().setProgressBarIndeterminateVisibility(true);
    }
}
