package com.galvalor.sportsvaultutils;

import android.os.Bundle;
import android.webkit.WebView;

import com.galvalor.sportsvaultutils.utils.Utils;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Sports Vault Utils Help Activity
 *
 * Shows an HTML raw resource of the app. The starting intent carries the resource id as the int
 * extra "helpResId" and the action bar subtitle as the String extra "helpSubtitle". Up goes to
 * the parent screen that the manifest names.
 */
public class GalvaLorUtilsHelpActivity extends GalvaLorUtilsActivity {
	/**
	 * Log tag for this class.
	 */
	private static final String TAG = "GalvaLorUtilsHelpActivity";

	@Override
	// This sets up the whole screen
	protected void onCreate(Bundle pobjSavedInstanceState) {
		super.onCreate(pobjSavedInstanceState);

		setContentView(R.layout.galvalorutils_webview);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setSubtitle(objExtras.getString("helpSubtitle"));

		// The raw resource is read whole as UTF-8 text
		InputStream objInputStream = getResources().openRawResource(objExtras.getInt("helpResId"));
		Scanner objScanner = new Scanner(objInputStream, "UTF-8").useDelimiter("\\A");
		String strHelp = objScanner.hasNext() ? objScanner.next() : "";
		objScanner.close();

		Utils.Log(TAG, "Help text length: " + strHelp.length());

		WebView objWebView = (WebView) findViewById(R.id.galvalorutils_webview);
		objWebView.loadDataWithBaseURL(null, strHelp, "text/html", "UTF-8", null);
	} // onCreate
}
