package com.rentadex.google.geocode;

import android.util.Log;

import com.rentadex.android.util.NetworkUtils;
import com.rentadex.google.geocode.domain.GeocodeResponse;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.UnknownHostException;

/**
 * The GeocodeApi class is use to do the geocode retrieve.
 *
 */
public class GeocodeApi {
	
    /**
     * The API's URL up to the address value, e.g. ".../maps/api/geocode/json?address=".
     */
    private final String mBaseUrl;

    public GeocodeApi(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    /**
     * The retrieve method do the retrieve geocode response.
     * 
     * @param address
     * 		The geocode address.
     * @return
     * 		The GeocodeResponse.
     */
    public GeocodeResponse retrieve(String address) {
        // Stays null on any failure: every exception is logged and swallowed.
        GeocodeResponse response = null;
        
        try {
            String url = buildUrl(address);
            // openReader() yields null on failure, and the method then returns null. The reader is
            // closed once parsed.
            try (Reader reader = openReader(url)) {
                Log.i("RentaDex_Geocode", "Json Parser started..");
                Gson gson = new Gson();
                response = gson.fromJson(reader, GeocodeResponse.class);
            }
        } catch (Exception e) {
            Log.e("RentaDex_Geocode", "retrieve(), Exception[" + e.getMessage() + "]", e);
        }
        
        return response;
    }

    /**
     * This method is use to build URL.
     * 
     * @param address
     * 		The geocode address.
     * @return
     * 		The geocode API URL.
     */
    private String buildUrl(String address) {
        // For example, "1 Main St" produces "...json?address=1+Main+St&sensor=true".
        StringBuffer buf = new StringBuffer(mBaseUrl);
        
        try {
            // Every Java platform must support UTF-8, so the unencoded fallback is not expected to
            // run. A null address throws here and is caught in retrieve().
            String encodedAddress = URLEncoder.encode(address, "UTF-8");
            buf.append(encodedAddress);
        } catch (final UnsupportedEncodingException uee) {
                buf.append(address);
        }

        buf.append("&sensor=true");
        return buf.toString();
    }

    /**
     * This method used to open a reader with specified URL.
     * 
     * @param url
     * 		the url.
     * @return
     * 		the Reader object.
     */
    private Reader openReader(String url) {
        Reader reader = null;
        try {
            InputStream inputStream = NetworkUtils.getInputStreamWithThrows(url);
            // No charset is given, so the response is decoded with the platform default.
            reader = new InputStreamReader(inputStream);
        } catch (UnknownHostException exGeo) {
        	// Host lookup failures get their own log entry. Both failure paths return null.
        	Log.e("RentaDex_Geocode", "openReader(), UnknownHostException[" + exGeo.getMessage() + "]", exGeo);
        } catch (Exception ex) {
            Log.e("RentaDex_Geocode", "openReader(), Exception[" + ex.getMessage() + "]", ex);
        }
        return reader;
    }

}
