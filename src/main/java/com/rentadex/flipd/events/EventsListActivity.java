/*
 * Shows a list of event articles loaded by a background PopulateEventsDataTask, and lets the user
 * open one in WebviewActivity or share it from a long-press menu. The task calls startProgress
 * before loading and endProgress after it. endProgress stores the result, fills the list and hides
 * the progress views. The data is passed on across configuration changes, so a recreated instance
 * reuses it. Every handler looks up items by list position, which matches because the adapter is
 * built from the same list in the same order.
 */
package com.rentadex.flipd.events;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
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
import com.rentadex.flipd.domain.EventsEvent;
import com.rentadex.flipd.domain.EventsEventData;
import com.rentadex.monkeysdemo.R;

import java.util.ArrayList;

/**
 * This activity represents the main View for retrieving an listing of event
 * articles. It contains sub menu options for interacting with each item
 * as well. A long click while hovering over an item provide a menu.
 * 
 * @see Context
 */
public class EventsListActivity extends ListActivity implements
        DataPopulateWatcher {

    private PopulateEventsDataTask populateTask;
    
    /**
     * Data handed over by the previous instance on a configuration change, or null; onResume uses
     * it to decide whether the list must be built there instead of by endProgress.
     */
    private EventsEventData savedEventsData;
    
    /**
     * Null until endProgress runs or data is restored; all position lookups below read from it.
     */
    private EventsEventData eventsData;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.main_lists);
              
        // retrieve any configuration changes
        savedEventsData = (EventsEventData)getLastNonConfigurationInstance();
        if (savedEventsData != null) {
            eventsData = savedEventsData;
        }
    }

    @Override
    protected void onResume() {     
        super.onResume();
        
        // Loading starts only when no data is held and no task exists, so resuming while the task
        // runs does not start a second one.
        if (eventsData == null) {
            if (populateTask == null) {
                // create a background task and populate event info
                populateTask = new PopulateEventsDataTask(this);
                // execute the population of data
                populateTask.execute((Void[])null);
            }
        } else {
            // With restored data no task runs and endProgress never fires, so the list is built
            // here. When the data came from endProgress, the adapter is already set and nothing is
            // redone.
            if (savedEventsData != null) {
                processEventsData();
                clearProgress();
            }
        }
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() {
        // This is null while the task is still loading, so the new instance then starts its own
        // task.
        return eventsData;
    }
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        
        Intent intent = new Intent(this, WebviewActivity.class);
        // The position maps straight into getEvents() because the adapter holds the same items in
        // order. The title is passed as a string resource id, not as text.
        intent.putExtra("com.rentadex.monkeysdemo.webview.url",
            eventsData.getEvents().get(position).getUrl());
        intent.putExtra("com.rentadex.monkeysdemo.webview.title", R.string.txt_title_events);
        startActivity(intent);
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo)menuInfo;
        // set the header
        menu.setHeaderTitle(eventsData.getEvents().get(info.position)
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
        // Only the share item is handled here; any other id goes to the default handling, and its
        // result is returned.
        switch (item.getItemId()) {
            case R.id.menu_share:
                share(eventsData.getEvents().get(info.position));
                rc = true;
                break;
            default:
                rc = super.onContextItemSelected(item);
        }
        return rc;
    }

    /**
     * Clear the progress bar which is set in main UI to false
     */
    private void clearProgress() {
        // The activity must run inside a parent activity, whose title-bar progress indicator is
        // switched off here.
        getParent().setProgressBarIndeterminateVisibility(false);
        // hide list progress
        findViewById(android.R.id.progress).setVisibility(View.GONE);
        // show the list
        getListView().setVisibility(View.VISIBLE);
    }
    
    private void processEventsData() {
        // process the events data
        ListItemAdapter listAdapter = new ListItemAdapter(this, 
            R.layout.list_item_content,
            new ArrayList<Article>(eventsData.getEvents()));
        setListAdapter(listAdapter);
        registerForContextMenu(getListView());
    }
    
    /**
     * Create an intent to share an article
     * @param item a article item instance to share
     */
    private void share(EventsEvent item) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // For an item titled T, the subject is the activity title, a space, the events title, ": "
        // and T.
        StringBuffer subject = new StringBuffer(getTitle());
        subject.append(" ");
        subject.append(getString(R.string.txt_title_events));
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
        // Called from the task's onPostExecute on the UI thread after it stored its result, so
        // getData returns the loaded events.
        eventsData = populateTask.getData();
        processEventsData();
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
