/*
 * Only passes the layout's attributes on to Gallery, so the strip behaves as a plain Gallery under
 * this class name.
 */
package com.rentadex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal strip of images, one per article, inflated from a layout.
 */
public class CoverFlow extends Gallery {

	public CoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
