/*
 * Shows coupons as a list inside a tab. On the first resume it starts PopulateCouponsDataTask,
 * which calls startProgress before loading and endProgress afterwards. endProgress takes the
 * result, binds it to a ListItemAdapter and swaps the progress view for the list. On a
 * configuration change the loaded data is handed to the next instance, which rebinds it without
 * reloading. Tapping a row opens WebviewActivity on the coupon URL, and a long press offers
 * sharing.
 */
package com.rentadex.flipd.coupons;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rentadex.android.adapter.ListItemAdapter;
import com.rentadex.android.domain.Article;
import com.rentadex.android.task.DataPopulateWatcher;
import com.rentadex.flipd.WebviewActivity;
import com.rentadex.flipd.domain.Coupon;
import com.rentadex.flipd.domain.CouponsData;
import com.rentadex.monkeysdemo.R;

import java.util.ArrayList;

/**
 * Acts as the task's watcher: getContext supplies resources and the loader's context, and
 * startProgress and endProgress bracket the load.
 */
public class CouponsListActivity extends ListActivity implements
		DataPopulateWatcher {

    /** Task that retrieves coupons data. */
    private PopulateCouponsDataTask populateTask;

    /** CouponsData instance. */
    private CouponsData couponsData;

    /** This is the saved CouponsData instance. */
    private CouponsData savedCouponsData;

    /** {@inheritDoc} */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_lists);

        // Use the non configuartion instance to save the state.
        savedCouponsData = (CouponsData) getLastNonConfigurationInstance();
        // If the old instance was rotated mid-load, nothing was retained, couponsData stays null,
        // and onResume starts a fresh task.
        if (savedCouponsData != null) {
            couponsData = savedCouponsData;
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void onResume() {
        super.onResume();

        // If we have no coupons yet, start loading them.
        if (couponsData == null) {
            // The null check keeps later resumes, such as switching tabs during a load, from
            // starting a second task.
            if (populateTask == null) {
                populateTask = new PopulateCouponsDataTask(this);
                populateTask.execute((Void[]) null);
            }
        } else if (savedCouponsData != null) {
            processCouponsData();
            clearProgress();
        }
    }

    /** {@inheritDoc} */
    @Override
    public Object onRetainNonConfigurationInstance() {
        // Returns null while loading is still in progress.
        return couponsData;
    }

    /** {@inheritDoc} */
    @Override
    protected void onListItemClick(final ListView l, final View v,
            final int position, final long id) {
        super.onListItemClick(l, v, position, id);

        Intent intent = new Intent(this, WebviewActivity.class);
        // The row position indexes couponsData directly, because the adapter was built from the
        // same list in the same order. The title is passed as a resource id.
        intent.putExtra("com.rentadex.monkeysdemo.webview.url", couponsData
                .getCoupons().get(position).getUrl());
        intent.putExtra("com.rentadex.monkeysdemo.webview.title",
                R.string.txt_title_coupons);

        startActivity(intent);
    }

    /** {@inheritDoc} */
    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v,
            final ContextMenu.ContextMenuInfo menuInfo) {
        // The cast holds because registerForContextMenu was applied to the ListView, whose menus
        // carry AdapterContextMenuInfo with the pressed row.
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) menuInfo;
        menu.setHeaderTitle(this.couponsData.getCoupons().get(info.position)
                .getTitle());
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.item_detail_options_menu, menu);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        AdapterView.AdapterContextMenuInfo info =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        boolean handled;

        switch (item.getItemId()) {
        // Only share is handled here; any other id goes to the superclass.
        case R.id.menu_share:
            share(couponsData.getCoupons().get(info.position));
            handled = true;
            break;
        default:
            handled = super.onContextItemSelected(item);
            break;
        }

        return handled;
    }

    /**
     * Clears the progress bar.
     */
    private void clearProgress() {
        // progress bars
        getParent().setProgressBarIndeterminateVisibility(false);
        // The content layout's progress view and list take turns: one is hidden as the other is
        // shown.
        findViewById(android.R.id.progress).setVisibility(View.GONE);
        getListView().setVisibility(View.VISIBLE);
    }

    /**
     * Process coupons data.
     */
    private void processCouponsData() {
        // The coupons are copied into an ArrayList<Article> because a list of coupons is not a
        // List<Article> under Java generics.
        ListItemAdapter couponAdapter =
                new ListItemAdapter(this, R.layout.list_item_content,
                        new ArrayList<Article>(couponsData.getCoupons()));

        setListAdapter(couponAdapter);
        // The context menu is registered only once data is bound, so the position lookups always
        // find a coupon.
        registerForContextMenu(getListView());
    }

    /**
     * This method offers the coupon data for sharing through a chooser.
     * 
     * @param coupon the coupon to share
     */
    private void share(final Coupon coupon) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The subject reads "<activity title> <coupons title>: <coupon title>". The body is the
        // share-via text and activity title, then coupon title, description and URL, each
        // separated by a blank line.
        StringBuffer sb = new StringBuffer(getTitle());
        sb.append(" ");
        sb.append(getString(R.string.txt_title_coupons));
        sb.append(": ");
        sb.append(coupon.getTitle());
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, sb.toString());

        sb = new StringBuffer(getString(R.string.txt_share_via_android_app));
        sb.append(" ");
        sb.append(getTitle());
        sb.append("\n\n");
        sb.append(coupon.getTitle());

        sb.append("\n\n");

        sb.append(coupon.getDescription());
        sb.append("\n\n");

        sb.append(coupon.getUrl());

        shareIntent.putExtra(Intent.EXTRA_TEXT, sb.toString());

        startActivity(Intent.createChooser(shareIntent,
                getString(R.string.txt_share_menu)));
    }

    /** {@inheritDoc} */
    @Override
    public void endProgress() {
        // The task calls this from onPostExecute on the UI thread, so reading its result and
        // changing views here is allowed.
        couponsData = populateTask.getCouponsData();

        processCouponsData();

        clearProgress();
    }

    /** {@inheritDoc} */
    @Override
    public Context getContext() {
        // The task uses this context from its background thread for getText and the data loader.
        return getBaseContext();
    }

    /** {@inheritDoc} */
    @Override
    public void startProgress() {
        // getParent() is the tab host, which requested the indeterminate progress feature, so the
        // spinner shows in its title bar.
        getParent().setProgressBarIndeterminateVisibility(true);
    }
}
