/*
 * Fetches JSON from a URL and deserializes it with Gson into the collection class named by
 * ArticleTypes. On failure it instead builds a collection holding one article whose title is a
 * localized error message, so callers still get something they can display. load does the work,
 * and getCollection then returns the result.
 */
package com.rentadex.android.domain;

import android.content.Context;
import android.util.Log;

import com.rentadex.android.util.NetworkUtils;
import com.rentadex.monkeysdemo.R;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.UnknownHostException;

public class ArticleDataLoader
{
    // logging tag
    private static final String LOG_TAG = "RentaDex_Data";

    private final Context mContext;

    private final String mUrlString;
    private final ArticleTypes mArticleTypes;

    /**
     * Stays null until a load produces a collection; any non-null value stops further loads.
     */
    private ArticleCollection mCollection;

    public ArticleDataLoader(Context context, String urlString, ArticleTypes types)
    {
        mContext = context;
        mUrlString = urlString;
        mArticleTypes = types;
    }

    public void load()
    {
        // Once a collection exists, whether data or error, later calls do nothing, so calling load
        // again does not retry a failed load.
        if (mCollection == null)
        {
            runJSONParser();
        }
    }

    private void runJSONParser()
    {
        InputStream in = null;
        Reader reader = null;
        try
        {
        	in = NetworkUtils.getInputStreamWithThrows(mUrlString);
            reader = new InputStreamReader(in);
            Gson gson = new Gson();
            mCollection = gson.fromJson(reader, mArticleTypes.getCollectionType());
        }
        catch (UnknownHostException nhe)
		{
	       	// An unknown host is reported as a network error; every other exception, including
	       	// parse errors, is reported as missing data.
	       	Log.e(LOG_TAG, nhe.getMessage(), nhe);
	        createCollectionWithError(R.string.txt_msg_network_error);
		}
        catch (Exception e)
        {
        	Log.e(LOG_TAG, e.getMessage(), e);
            createCollectionWithError(R.string.txt_msg_no_data);
        }
        finally
        {
            try
            {
                if (in != null){
                    in.close();
                }
                if (reader != null){
                	reader.close();
                }
            }
            catch (IOException ioe)
            {
            	Log.e(LOG_TAG, ioe.getMessage(), ioe);
            }
        }
    }

    
    /**
     * Both classes are created by reflection, so each needs an accessible no-argument constructor.
     * If either instantiation fails, the error is only logged and mCollection keeps its earlier
     * value.
     */
    private void createCollectionWithError(int errorMessage)
    {
        try
        {
            Article errorArticle = mArticleTypes.getArticleType().newInstance();
            errorArticle.setTitle(mContext.getText(errorMessage).toString());
            mCollection = mArticleTypes.getCollectionType().newInstance();
            mCollection.add(errorArticle);
        }
        catch (InstantiationException ie)
        {
        	Log.e(LOG_TAG, ie.getMessage(), ie);
        }
        catch (IllegalAccessException iae)
        {
        	Log.e(LOG_TAG, iae.getMessage(), iae);
        }
    }

    /**
     * Returns null before load, or when neither parsing nor the error fallback produced a
     * collection.
     */
    public Object getCollection()
    {
        return mCollection;
    }
}
