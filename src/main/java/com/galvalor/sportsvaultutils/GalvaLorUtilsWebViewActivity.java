package com.galvalor.sportsvaultutils;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.galvalor.sportsvaultutils.utils.Utils;

/**
 * Sports Vault Utils Web View Activity
 *
 * Shows the page named by the String extra "webviewUrl", with the String extra "webviewTitle" as
 * the title. A URL without a scheme gets "http://". Up goes to the parent screen that the manifest names.
 */
public class GalvaLorUtilsWebViewActivity extends GalvaLorUtilsActivity {
	/**
	 * Log tag for this class.
	 */
	private static final String TAG = "GalvaLorUtilsWebViewActivity";

	@Override
	// This sets up the whole screen and starts loading the page
	protected void onCreate(Bundle pobjSavedInstanceState) {
		super.onCreate(pobjSavedInstanceState);

		setContentView(R.layout.galvalorutils_webview);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle(objExtras.getString("webviewTitle"));

		String strUrl = objExtras.getString("webviewUrl");
		if (Uri.parse(strUrl).getScheme() == null) {
			strUrl = "http://" + strUrl;
		}
		Utils.Log(TAG, "Loading: " + strUrl);

		WebView objWebView = (WebView) findViewById(R.id.galvalorutils_webview);
		// Links and redirects stay in this view instead of opening a browser
		objWebView.setWebViewClient(new WebViewClient());
		objWebView.getSettings().setJavaScriptEnabled(true);
		objWebView.loadUrl(strUrl);
	} // onCreate
}
