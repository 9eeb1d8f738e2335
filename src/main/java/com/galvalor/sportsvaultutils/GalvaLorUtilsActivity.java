package com.galvalor.sportsvaultutils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Sports Vault Utils Activity
 *
 * Base of every screen. It keeps the activity and its intent extras for the subclasses. The
 * action bar comes from the app theme, and the Up item is left to the subclasses and fragments,
 * so onOptionsItemSelected is not overridden here.
 */
public class GalvaLorUtilsActivity extends AppCompatActivity {
	/**
	 * Log tag for this class.
	 */
	private static final String TAG = "GalvaLorUtilsActivity";

	// This activity, set in onCreate
	protected Activity objActivity;

	// The extras of the starting intent, set in onCreate; null when the intent has none
	protected Bundle objExtras;

	// Time of the last Back press, in milliseconds (written by the subclasses)
	protected long lngBackPressed = 0;

	@Override
	// This sets the inherited members. The subclasses set their own content view afterwards.
	protected void onCreate(Bundle pobjSavedInstanceState) {
		super.onCreate(pobjSavedInstanceState);

		objActivity = this;
		objExtras = getIntent().getExtras();
	} // onCreate
}
