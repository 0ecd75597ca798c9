/*
 * Downloads an image URL and decodes it into a Bitmap, returning null on any failure; a null URL
 * also gives null.
 */
package com.rentadex.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {
	
	public static Bitmap retrieveImage(String url){
		Bitmap bitmap = null;
		
		if(url != null){
			// getInputStream may return null, in which case try-with-resources closes nothing and
			// decodeStream returns null. The caught IOException can come only from closing the
			// stream.
			try (InputStream inputStream = NetworkUtils.getInputStream(url)) {
				bitmap = BitmapFactory.decodeStream(inputStream);
			} catch (IOException e) {
				Log.i("RentaDex_Util", ImageUtils.class.getSimpleName() + ".retrieveImage() -- Did not close the stream of URL: " + url, e);
			}
		}
		if(bitmap == null){
			Log.i("RentaDex_Util", ImageUtils.class.getSimpleName() + ".retrieveImage() -- Did not decode image from URL: " + url);
		}
		
		return bitmap;
	}
}
