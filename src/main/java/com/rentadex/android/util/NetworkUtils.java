/*
 * Opens the response body of an HTTP GET as a stream. getInputStreamWithThrows throws on failure,
 * while getInputStream logs the failure and returns null.
 */
package com.rentadex.android.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class NetworkUtils {

	/**
	 * Four exception types are logged and turned into null; any other runtime exception still
	 * propagates.
	 */
	public static InputStream getInputStream(String url){
		InputStream inputStream = null;
		try{
			inputStream = getInputStreamWithThrows(url);
		} catch (ClientProtocolException e) {
			Log.e("RentaDex_Util", NetworkUtils.class.getSimpleName() + ".getInputStream()", e);
		} catch (IllegalStateException e) {
			Log.e("RentaDex_Util", NetworkUtils.class.getSimpleName() + ".getInputStream()", e);
		} catch (URISyntaxException e) {
			Log.e("RentaDex_Util", NetworkUtils.class.getSimpleName() + ".getInputStream()", e);
		} catch (IOException e) {
			Log.e("RentaDex_Util", NetworkUtils.class.getSimpleName() + ".getInputStream()", e);
		}	
		return inputStream;
	}
	
	/**
	 * Creates a new client on each call and returns the body whatever the status code; the caller
	 * owns the stream and must close it. A malformed url raises URISyntaxException before any
	 * request is sent.
	 */
	public static InputStream getInputStreamWithThrows(String url) throws URISyntaxException, ClientProtocolException, IOException{
		DefaultHttpClient httpClient = new DefaultHttpClient();
		URI uri = new URI(url);
		HttpGet httpGet = new HttpGet(uri);
		HttpResponse response = httpClient.execute(httpGet);
		return response.getEntity().getContent();
	}
}
