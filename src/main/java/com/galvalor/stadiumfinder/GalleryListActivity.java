package com.galvalor.stadiumfinder;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.fragments.GalleryListFragment;

/**
 * @description	This is the Venue Gallery List Activity.
 */
public class GalleryListActivity extends GalvaLorUtilsActivity
{
	// Logging tag
	/**
	 * @constant LOG_TAG		Logging tag
	 */
	private static final String LOG_TAG = "GalleryListActivity";
	
	/**
	 * @description	onCreate lifecycle handler
	 */
	@Override
	public void onCreate(Bundle pobjSavedInstanceState)
	{
		// The base class runs its own setup first; everything below relies on it.
		super.onCreate(pobjSavedInstanceState);
		
		// Set the action bar
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			
		// The same tag, LOG_TAG, and the same (framework) fragment manager are used when the fragment
		// is added below, so this lookup matches it on a later onCreate and a second copy is not
		// added.
		if (getFragmentManager().findFragmentByTag(LOG_TAG) == null)
		{
			// Create an instance of GalleryListFragment
			FragmentTransaction objFragmentTransaction = getFragmentManager().beginTransaction();
			// android.R.id.content is the activity's root content area, so this screen inflates no
			// layout of its own.
			objFragmentTransaction.add(android.R.id.content, new GalleryListFragment(), LOG_TAG);
			objFragmentTransaction.commit();
		}
		
	}	// end onCreate lifecycle handler
	
	/**
	 * @description	onOptionsItemSelected event handler
	 *
	 * @param 	MenuItem pobjMenuItem	The MenuItem passed to the method
	 * 
	 * @return The return value
	 */
	public boolean onOptionsItemSelected(final MenuItem pobjMenuItem)
	{
		// Call the super method
		super.onOptionsItemSelected(pobjMenuItem);
				
		// Process the click
		if (pobjMenuItem.getItemId() == android.R.id.home)
		{
			// Goto ParentActivity
	        Intent objMainActivity = new Intent(this, MainActivity.class);
	        // The flag is set before MainActivity starts, so MainActivity can read it once it is
	        // brought to the front.
	        StadiumFinderApplication.getInstance().setGotoHome(true);
	        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity
	        // instead of stacking a new one on top.
	        objMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(objMainActivity);		
		}
		// Return true
		return true;
	} // end onOptionsItemSelected event handler
	
} // end GalleryListActivity class
