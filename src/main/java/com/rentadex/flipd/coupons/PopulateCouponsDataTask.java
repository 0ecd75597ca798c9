package com.rentadex.flipd.coupons;

import android.os.AsyncTask;

import com.rentadex.android.domain.ArticleDataLoader;
import com.rentadex.android.domain.ArticleTypes;
import com.rentadex.android.task.DataPopulateWatcher;
import com.rentadex.flipd.domain.Coupon;
import com.rentadex.flipd.domain.CouponsData;
import com.rentadex.monkeysdemo.R;

/**
 * This populates Coupons Data through asynchronous callback.
 */
public class PopulateCouponsDataTask extends
        AsyncTask<Void, Void, CouponsData> {

    /** DataPopulateWatcher instance within the UI thread. */
    protected final DataPopulateWatcher mWatcher;

    /** Coupons data instance. */
    private CouponsData couponsData;

    /**
     * Constructs a PopulateCouponsDataTask with DataPopulateWatcher from UI
     * thread.
     * 
     * @param watcher
     */
    public PopulateCouponsDataTask(final DataPopulateWatcher watcher) {
        this.mWatcher = watcher;
    }

    /** {@inheritDoc} */
    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground starts.
        mWatcher.startProgress();
    }

    /** {@inheritDoc} */
    @Override
    protected CouponsData doInBackground(final Void... unused) {
        // Runs off the UI thread; the watcher is used only for its context, not for views.
        ArticleTypes types =
                new ArticleTypes(Coupon.class, CouponsData.class);

        String couponsUrl = mWatcher.getContext()
                .getText(R.string.url_coupons).toString();

        ArticleDataLoader loader =
                new ArticleDataLoader(mWatcher.getContext(), couponsUrl, types);
        loader.load();

        // The cast relies on the loader building the collection type given in ArticleTypes.
        return (CouponsData) loader.getCollection();
    }

    /** {@inheritDoc} */
    @Override
    protected void onPostExecute(final CouponsData result) {
        // Stored before endProgress so the watcher's call to getCouponsData sees the result.
        couponsData = result;
        mWatcher.endProgress();
    }

    /**
     * Gets coupons data instance.
     * 
     * @return couponsData instance
     */
    public CouponsData getCouponsData() {
        // Null until onPostExecute has run.
        return couponsData;
    }
}
