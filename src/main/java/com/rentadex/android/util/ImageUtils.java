package com.rentadex.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class ImageUtils {
	
	/**
	 * Returns null when url is null or nothing could be decoded. Failures are logged at info
	 * level.
	 */
	public static Bitmap retrieveImage(String url){
		Bitmap bitmap = null;
		
		if(url != null){
			bitmap = BitmapFactory.decodeStream(NetworkUtils.getInputStream(url));
		}
		if(bitmap == null){
			Log.i("RentaDex_Util", ImageUtils.class.getSimpleName() + ".retrieveImage() -- Did not decode image from URL: " + url);
		}
		
		return bitmap;
	}
}
