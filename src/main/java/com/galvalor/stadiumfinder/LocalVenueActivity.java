package com.galvalor.stadiumfinder;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.LocalVenue;
import com.galvalor.stadiumfinder.fragments.LocalVenueFragment;
import com.galvalor.stadiumfinder.utils.StadiumFinderUtils;

/**
 * @description	This is the Local Venue Activity
 */
public class LocalVenueActivity extends GalvaLorUtilsActivity
{
	// Logging tag
	/**
	 * @constant LOG_TAG		Logging tag
	 */
	private static final String LOG_TAG = "LocalVenueActivity";
	
	// Global instance members
	/**
	 * @constant objLocalVenue	The Local Venue
	 */
	private LocalVenue objLocalVenue;
	
	/**
	 * @description	onCreate lifecycle handler
	 */
	@Override
	public void onCreate(Bundle pobjSavedInstanceState)
	{
		// The base class runs first and provides the inherited objExtras read below.
		super.onCreate(pobjSavedInstanceState);
		
	    // The layout must contain fragment_container, which the transaction below replaces.
	    setContentView(R.layout.activity_local_venue);
	    // Without extras, objLocalVenue stays null and the fragment still gets a "localVenue"
	    // argument of null. The extras are read on every creation, as the menu needs the venue.
	    if (objExtras != null)
	    {
	    	// Get the selected Local Venue
	    	objLocalVenue = objExtras.getParcelable("localVenue");
	    }
	    
	    // A re-created activity keeps the fragment that the FragmentManager restored
	    if (getFragmentManager().findFragmentByTag("LocalVenueFragment") == null)
	    {
	    	// Create an instance of LocalVenueFragment
	    	LocalVenueFragment objLocalVenueFragment = new LocalVenueFragment();
	    	// This local Bundle hides the inherited objExtras. Only the venue is passed on, not
	    	// the other intent extras. The transaction goes on the back stack, but onBackPressed
	    	// finishes the activity directly, so Back never pops it.
	    	Bundle objExtras = new Bundle();
	    	objExtras.putParcelable("localVenue", objLocalVenue);
	    	objLocalVenueFragment.setArguments(objExtras);
	    	
	    	// Begin the fragment transaction
	    	FragmentTransaction objTransaction = getFragmentManager().beginTransaction();
	    		
	    	// Replace whatever is in the fragment_container view with this fragment
	    	objTransaction.replace(R.id.fragment_container, objLocalVenueFragment, "LocalVenueFragment");
	    	
	    	// Add the transaction to the back stack so the user can navigate back
	    	objTransaction.addToBackStack(null);
	    		
	    	// Commit the transaction
	    	objTransaction.commit();
	    }
	
	}	// end onCreate lifecycle handler

	/**
	 * @description	onResume lifecycle handler
	 */
	@Override
	public void onResume()
	{
		super.onResume();
	}	// end onResume lifecycle handler
	
	/**
	 * @description	onPause lifecycle handler
	 */
	@Override
	public void onPause()
	{
		super.onPause();
	}	// end onPause lifecycle handler
	
	/**
	 * @description	onDestroy lifecycle handler
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}	// end onDestroy lifecycle handler
	
	/**
	 * @description	onCreateOptionsMenu handler
	 * 
	 * @param	pobjMenu		The options menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu pobjMenu)
	{
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.local_venues, pobjMenu);
	    				
	    return true;
	} // end onCreateOptionsMenu event handler
	
	/**
	 * @description	onOptionsItemSelected handler
	 * 
	 * @param	pobjMenuItem	The menu item the listener received
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem pobjMenuItem)
	{
		// Call the super method
		super.onOptionsItemSelected(pobjMenuItem);
		
		// This ID represents the Home or Up button.
		if (pobjMenuItem.getItemId() == android.R.id.home)
		{
			// Goto MainActivity
		    Intent objMainActivity = new Intent(this, MainActivity.class);
		    StadiumFinderApplication.getInstance().setGotoHome(true);
		    objMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(objMainActivity);
		}	// end if (pobjMenuItem.getItemId() == android.R.id.home)
		else	// Another menu option was selected
		{
			// Every item other than Up goes to StadiumFinderUtils with the current venue, which is
			// null if the activity had no extras.
			StadiumFinderUtils.setupLocalVenueMenu(objActivity, pobjMenuItem, objLocalVenue);
		}
			
		return true;
	}	// end onOptionsItemSelected event handler
	
	/**
	 * @description	onBackPressed handler
	 */
	@Override
	public void onBackPressed ()
	{
		// Close the activity
		finish();
	} // end onBackPressed event handler
	
} // end LocalVenueActivity class
