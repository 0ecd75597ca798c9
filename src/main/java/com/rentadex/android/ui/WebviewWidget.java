/*
 * Shows one web page in a WebView, with a window progress bar that follows page loads. The URL and
 * the title resource id come from saved state when present, otherwise from the launching intent's
 * extras under the same keys. Both are saved again together with the WebView's history. Back steps
 * through that history before leaving the activity.
 */
package com.rentadex.android.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rentadex.monkeysdemo.R;

public abstract class WebviewWidget extends Activity {
		
	private static final String WV_URL = "com.rentadex.monkeysdemo.webview.url";
	private static final String WV_TITLE = "com.rentadex.monkeysdemo.webview.title";
	private WebView mWebView;
	
	protected String mUrl;
	protected int mTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_PROGRESS);
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.details_webview);
		// configureWebView must run first, because resolveState uses mWebView.
		configureWebView();
		resolveState(savedInstanceState);
		// Runs after resolveState so that mTitle is already set.
		setTitle(this.getTitle() + " - " + this.getResources().getText(mTitle));
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mWebView.saveState(outState);
		outState.putInt(WV_TITLE, mTitle);
		outState.putString(WV_URL, mUrl);
	}

	private void resolveState(Bundle savedInstanceState) {		
		mUrl = (savedInstanceState != null) ? savedInstanceState.getString(WV_URL) : null;
        
		if(mUrl == null){
			Bundle extras = getIntent().getExtras();
			mUrl = (extras != null) ? extras.getString(WV_URL) : null;
		}
        
		// Bundle.getInt gives 0 for a missing key, so the extras fallback below runs only when
		// there is no saved state.
		mTitle = (savedInstanceState != null) ? savedInstanceState.getInt(WV_TITLE) : -1;
        
        if(mTitle < 0){
    		Bundle extras = getIntent().getExtras();
        	mTitle = (extras != null) ? extras.getInt(WV_TITLE) : -1;
        }
        

        // After recreation the WebView restores its own history and page instead of reloading
        // mUrl.
        if (savedInstanceState != null) {
			mWebView.restoreState(savedInstanceState);
		} else {
			mWebView.loadUrl(mUrl);
		}
	}

	private void configureWebView() {
		mWebView = (WebView) findViewById(R.id.detailsWebView);
		mWebView.getSettings().setJavaScriptEnabled(true);
	    mWebView.getSettings().setBuiltInZoomControls(true);
	    mWebView.getSettings().setLoadsImagesAutomatically(true);

		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// Page progress runs from 0 to 100 while the window bar runs from 0 to 10000, so a
				// progress of 42 becomes 4200.
				WebviewWidget.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress*100);
				super.onProgressChanged(view, progress);
			}
		});
		
		mWebView.setWebViewClient(new WebViewClient() {
		    @Override
		    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		        // Loads every link inside this WebView instead of handing it to another app;
		        // returning true marks the URL as handled.
		        webview.loadUrl(url);
		        return true;
		    }
		    
		    @Override
		    public void onPageStarted(WebView view, String url, Bitmap favicon) {
		    	// Shows a tenth of the bar as soon as a page starts, before the first progress
		    	// report arrives.
		    	WebviewWidget.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, 1000);
		    	super.onPageStarted(view, url, favicon);
		    }
		    
		    @Override
		    public void onPageFinished(WebView view, String url) {
		    	// Full scale completes the bar.
		    	WebviewWidget.this.getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_END);
		        super.onPageFinished(view, url);
		    }
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Returning true consumes the Back press when it was used to go back in page history.
			boolean retValue = true;
			
			// Check if the key event was the Back button and if there's history
		    if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
		       mWebView.goBack();
		    } else {
				// Use the default implementation in all other cases
		    	retValue = super.onKeyDown(keyCode, event);
			} 
			return retValue;
	}
}
