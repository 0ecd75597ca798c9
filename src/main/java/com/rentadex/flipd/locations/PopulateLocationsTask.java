package com.rentadex.flipd.locations;

import android.os.AsyncTask;

import com.rentadex.android.domain.ArticleDataLoader;
import com.rentadex.android.domain.ArticleTypes;
import com.rentadex.android.task.DataPopulateWatcher;
import com.rentadex.flipd.domain.Location;
import com.rentadex.flipd.domain.Locations;
import com.rentadex.monkeysdemo.R;

/**
 * Loads the locations feed off the UI thread and reports start and end to the watcher; takes no
 * parameters.
 */
public class PopulateLocationsTask extends AsyncTask<Void, Void, Locations> {
    protected final DataPopulateWatcher mWatcher;
    
    // track the list of locations
    private Locations locations;

    /**
     * Constructor retaining an instance of PopulateLocationsTask
     * @param watcher an instance implementing DataPopulateWatcher
     */
    public PopulateLocationsTask(DataPopulateWatcher watcher) {
        mWatcher = watcher;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground.
        mWatcher.startProgress();
    }
    
    @Override
    protected Locations doInBackground(Void... emptyParam) {        
     // create the article types for locations
        ArticleTypes articleTypes = new ArticleTypes(
            Location.class, Locations.class);
        
        // create a loader with locations url, context and article types
        CharSequence url = mWatcher.getContext().getText(R.string.url_locations);
        // Runs on a worker thread; the context only supplies the URL and the loader.
        ArticleDataLoader locationDataLoader = new ArticleDataLoader(
            mWatcher.getContext(), url.toString(), articleTypes);
        // load the locations data
        locationDataLoader.load();
        // retrieve the Locations instance loaded with Locations
        return (Locations)locationDataLoader.getCollection();
    }

    @Override
    protected void onPostExecute(Locations result) {
        // Stored before endProgress because the watcher reads it back through getLocations().
        locations = result;
        mWatcher.endProgress();
    }
    
    /**
     * Retrieve the locations data loaded by data loader
     * @return an instance of the locations data
     */
    public Locations getLocations() {
        // Null until onPostExecute has run.
        return locations;
    }
}
