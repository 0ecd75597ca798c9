package com.rentadex.flipd.events;

import android.os.AsyncTask;

import com.rentadex.android.domain.ArticleDataLoader;
import com.rentadex.android.domain.ArticleTypes;
import com.rentadex.android.task.DataPopulateWatcher;
import com.rentadex.flipd.domain.EventsEvent;
import com.rentadex.flipd.domain.EventsEventData;
import com.rentadex.monkeysdemo.R;

/**
 * Loads the events feed off the UI thread and reports start and end to the watcher; takes no
 * parameters.
 */
public class PopulateEventsDataTask extends AsyncTask<Void, Void, EventsEventData> {
    protected final DataPopulateWatcher mWatcher;
      
    // track the list of events
    private EventsEventData eventsData;

    /**
     * Constructor retaining an instance of PopulateEventsDataTask
     * @param watcher an instance implementing DataPopulateWatcher
     */
    public PopulateEventsDataTask(DataPopulateWatcher watcher) {
        mWatcher = watcher;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground.
        mWatcher.startProgress();
    }
    
    @Override
    protected EventsEventData doInBackground(Void... emptyParam) {        
     // create the article types for events
        ArticleTypes articleTypes = new ArticleTypes(
            EventsEvent.class, EventsEventData.class);
        
        // create a loader with events url, context and article types
        CharSequence url = mWatcher.getContext().getText(R.string.url_events);
        // Runs on a worker thread; the context only supplies the URL and the loader.
        ArticleDataLoader eventsDataLoader = new ArticleDataLoader(
            mWatcher.getContext(), url.toString(), articleTypes);
        // load the events data
        eventsDataLoader.load();
        // retrieve the EventsEventData instance loaded with Events
        return (EventsEventData)eventsDataLoader.getCollection();
    }

    @Override
    protected void onPostExecute(EventsEventData data) {
        // Stored before endProgress because the watcher reads the result back through getData().
        eventsData = data;
        mWatcher.endProgress();
    }
    
    /**
     * Retrieve the events data loaded by data loader
     * @return an instance of the events data
     */
    public EventsEventData getData() {
        // Null until onPostExecute has run.
        return eventsData;
    }
}
