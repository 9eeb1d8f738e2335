/*
 * Shows a web page inside the app through the library's web view screen, passing every
 * options-menu selection straight to that base class.
 */
package com.galvalor.stadiumfinder;

import android.view.MenuItem;

import com.galvalor.sportsvaultutils.GalvaLorUtilsWebViewActivity;

public class WebViewActivity extends GalvaLorUtilsWebViewActivity
{	
	// Debug
	private static final String TAG = "WebViewActivity";
	
	@Override
	public boolean onOptionsItemSelected(MenuItem pobjMenuItem)
	{
		return(super.onOptionsItemSelected(pobjMenuItem));		
	}
}
