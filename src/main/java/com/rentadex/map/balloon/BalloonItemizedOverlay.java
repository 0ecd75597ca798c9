/*
 * Builds the balloon view lazily on the first tap and reuses it afterwards. Each tap detaches the
 * balloon from the map, refills its two texts from the tapped item, records the index and adds the
 * balloon back, so at most one balloon shows. The click listener reads the recorded index only
 * when it fires, so it reports the item tapped last. Subclasses override onBalloonTap; by default
 * the tap is ignored.
 */
package com.rentadex.map.balloon;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

/**
 * An itemized overlay that shows a balloon with the title and snippet of a tapped item, anchored
 * on the map at the item's point. A tap on the balloon goes to onBalloonTap with the item's index.
 */
public abstract class BalloonItemizedOverlay<Item extends OverlayItem> extends ItemizedOverlay<Item> {

    private final MapView mMapView;

    private LinearLayout mBalloonView;

    private TextView mTitleView;

    private TextView mSnippetView;

    /**
     * Index of the item the balloon currently shows; written on each tap, read by the click
     * listener.
     */
    private int mBalloonIndex;

    public BalloonItemizedOverlay(Drawable defaultMarker, MapView mapView) {
        super(defaultMarker);
        mMapView = mapView;
    }

    /**
     * Called when the balloon of the item at index is tapped.
     * 
     * @return true when the tap was handled
     */
    protected boolean onBalloonTap(int index) {
        return false;
    }

    @Override
    protected boolean onTap(int index) {
        // Later taps must remove the balloon before adding it again, since a view that already has
        // a parent can't be added a second time.
        if (mBalloonView == null) {
            createBalloonView();
        } else {
            mMapView.removeView(mBalloonView);
        }
        mBalloonIndex = index;
        Item item = getItem(index);
        mTitleView.setText(item.getTitle());
        mSnippetView.setText(item.getSnippet());
        // BOTTOM_CENTER puts the balloon's bottom centre on the item's point, so the balloon sits
        // above that spot and follows it as the map moves.
        mMapView.addView(mBalloonView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, item.getPoint(), MapView.LayoutParams.BOTTOM_CENTER));
        // True tells the overlay that the tap was handled.
        return true;
    }

    private void createBalloonView() {
        mBalloonView = new LinearLayout(mMapView.getContext());
        mBalloonView.setOrientation(LinearLayout.VERTICAL);
        mBalloonView.setBackgroundColor(Color.WHITE);
        // Padding in pixels: 10 left and right, 6 top and bottom.
        mBalloonView.setPadding(10, 6, 10, 6);
        mTitleView = new TextView(mMapView.getContext());
        mTitleView.setTextColor(Color.BLACK);
        mSnippetView = new TextView(mMapView.getContext());
        mSnippetView.setTextColor(Color.DKGRAY);
        mBalloonView.addView(mTitleView);
        mBalloonView.addView(mSnippetView);
        mBalloonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBalloonTap(mBalloonIndex);
            }
        });
    }
}
