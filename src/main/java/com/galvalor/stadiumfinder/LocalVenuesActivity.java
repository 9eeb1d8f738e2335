package com.galvalor.stadiumfinder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.sportsvaultutils.application.GalvaLorUtilsApplication;
import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.adapters.LocalVenuesAdapter;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.LocalVenue;
import com.galvalor.stadiumfinder.fragments.LocalVenuesFragment;
import com.galvalor.stadiumfinder.tasks.LocalVenuesTask;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * @description	This is the Local Venues activity class.
 */
public class LocalVenuesActivity extends GalvaLorUtilsActivity implements LocalVenuesFragment.OnLocalVenueSelectedListener
{
	// Logging tag
	/**
	 * @constant LOG_TAG		Logging tag
	 */
	private static final String LOG_TAG = "LocalVenuesActivity";
		
	// Global variables
	/**
	 * @function	lstLocalVenues	The Local Venues list
	 */
	private ArrayList<LocalVenue> lstLocalVenues;

	/**
	 * @function	objLocalVenuesFragment	The objLocalVenuesFragment object
	 */
	private LocalVenuesFragment objLocalVenuesFragment;
	
	/**
	 * @function	objAdapter		The Adapter containing the local venues
	 */
	private LocalVenuesAdapter objAdapter = null;
	
	/**
	 * @function	objTask			The local venues task
	 */
	private LocalVenuesTask objTask = null;
	
	/**
	 * @function	objLocalVenue		The selected LocalVenue
	 */
	private LocalVenue objLocalVenue = null;
		
	/**
	 * @description	onCreate lifecycle handler
	 */
	@Override
	public void onCreate(Bundle pobjSavedInstanceState)
	{
		// The base class runs first. objActivity, used later, is an inherited member.
		super.onCreate(pobjSavedInstanceState);
		
		// Clearing the loading flag on every creation lets onResume start a task even if an
		// earlier instance left the flag set.
		StadiumFinderApplication.getInstance().setLocalVenuesLoading(false);
		
		// Set the action bar		
		setupActionBar();
		
		// The action bar is set up before the content view here. The layout must contain
		// fragment_container for the add below.
		setContentView(R.layout.activity_local_venues);
				
		// A re-created activity gets its fragment back from the FragmentManager, in the
		// container, and keeps it instead of adding another
		objLocalVenuesFragment = (LocalVenuesFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
		if (objLocalVenuesFragment == null)
		{
			// Create an instance of LocalVenuesFragment
			objLocalVenuesFragment = new LocalVenuesFragment();
        
			// In case this activity was started with special instructions from an Intent,
			// pass the Intent's extras to the fragment as arguments
			objLocalVenuesFragment.setArguments(getIntent().getExtras());

			// Add the fragment to the 'fragment_container' FrameLayout
			getFragmentManager().beginTransaction().add(R.id.fragment_container, objLocalVenuesFragment).commit();		
		}
		
	}	// end onCreate lifecycle handler
	
	/**
	 * @description	onResume lifecycle handler
	 */
	@Override
	public void onResume()
	{
		super.onResume();
    	
		// If the device has a large screen...
		if (Utils.isLargeScreenDevice(objActivity))
		{
		    // Turn off the indeterminate progress bar for the activity
		    objActivity.setProgressBarIndeterminateVisibility(false);
		}

		// If the localVenues data has not been loaded...
		if (StadiumFinderApplication.getInstance().getLocalVenues() == null)
		{
			// If localVenues are not loading...
			if (!StadiumFinderApplication.getInstance().getLocalVenuesLoading())
			{
				// Load the localVenues
				StadiumFinderApplication.getInstance().setLocalVenuesLoading(true);
				// The flag set just above stops another onResume from starting a second task while
				// this one loads. The listener constructor ignores its argument, so the list
				// arrives only through onLoaded.
				objTask = (LocalVenuesTask) new LocalVenuesTask(this, new LocalVenuesListLoadedListener(lstLocalVenues), "Stadiums Near You").execute();
				
				// If the exception message is not empty...
				if (!GalvaLorUtilsApplication.getInstance().getExceptionMessage().isEmpty())
				{
					// Close the activity
					finish();
				}	// end if (!GalvaLorUtilsApplication.getInstance().getExceptionMessage().isEmpty())
			}	// end if (!StadiumFinderApplication.getInstance().getLocalVenuesLoading())
		}	// end if (StadiumFinderApplication.getInstance().getLocalVenues() == null)
		else	// StadiumFinderApplication.getInstance().getLocalVenues() != null
		{
			// Create the localVenues adapter
			objAdapter = new LocalVenuesAdapter(this, StadiumFinderApplication.getInstance().getLocalVenues());
			
			// Set the adapter
			objLocalVenuesFragment.setAdapter(objAdapter);			
		}		
					
	}	// end onResume lifecycle handler
	
    /**
     * @description	onPause lifecycle handler
     */
    public void onPause()
    {
        super.onPause();
        
    }	// end onPause lifecycle handler
    
	/**
	 * @description	onDestroy lifecycle handler
	 */
	public void onDestroy()
    {
        // cancel(true) may interrupt the running task. The loading flag stays as it was, and the
        // next instance's onCreate clears it.
        super.onDestroy();

        // If the local venues task exists...
        if (objTask != null)
        {
        	// Cancel the objTask
            objTask.cancel(true);
        }	// end if (objTask != null)
        
    }	// end onDestroy lifecycle handler
	
    /**
     * @description	setupActionBar subroutine
     */
    private void setupActionBar()
    {
		// Set the action bar
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    // Show home, home as up and title
	    getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
	    // setDisplayOptions(int) replaces all display flags, so any flag outside these three is
	    // cleared.
	    getSupportActionBar().setTitle(R.string.app_name);
	    // The location is read once, when the activity is created. A later change is not shown
	    // until the activity is recreated.
	    getSupportActionBar().setSubtitle(StadiumFinderApplication.getInstance().getLocation());
	    getSupportActionBar().setHomeButtonEnabled(true);	
    }	// end setupActionBar subroutine
    
	/**
	 * @description onLocalVenueSelected handler.
	 * 				This handler opens the LocalVenueActivity 
	 * 				for the selected local venue.
	 * 
	 * @param pobjLocalVenue		The local venue object.
	 */
	// Handle localVenues selected event
	@Override
	public void onLocalVenueSelected(LocalVenue pobjLocalVenue) throws ParseException
	{
		// Get the selected LocalVenues
		this.objLocalVenue = pobjLocalVenue;
		
		// Create the LocalVenueActivity intent
        Intent objLocalVenueActivity = new Intent(objActivity, LocalVenueActivity.class);
        
        // Add the data
        objLocalVenueActivity.putExtra("localVenue", objLocalVenue);
        
        // Set the leagues to null
        StadiumFinderApplication.getInstance().setLeagues(null);
        
        // Set the main leagues to null
        StadiumFinderApplication.getInstance().setMainLeagues(null);
        
        // Start the activity
		objActivity.startActivity(objLocalVenueActivity);		
		
	} // end handler onLocalVenueSelected
	
    /**
     * @description onCreateOptionsMenu event handler
     *
     * @param pobjMenu		The Menu instance
     * 
     * @return The result
     */
    public boolean onCreateOptionsMenu(Menu pobjMenu)
    {
    	// Call the super method
    	super.onCreateOptionsMenu(pobjMenu);
    	
        // Returning true shows the menu. No items are inflated here, so it holds only what the
        // superclass adds.
        return true;
    }	// end onCreateOptionsMenu event handler
	
	/**
	 * @description	onOptionsItemSelected event handler
	 *
	 * @param 	MenuItem pobjMenuItem	The MenuItem passed to the method
	 * 
	 * @return The return value
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem pobjMenuItem)
	{
		// Call the super method
		super.onOptionsItemSelected(pobjMenuItem);
				
		// Process the click
		if (pobjMenuItem.getItemId() == android.R.id.home)
		{
			// Goto MainActivity
	        Intent objMainActivity = new Intent(this, MainActivity.class);
	        // Unlike the leagues screen, going home keeps the cached local venues, so the next
	        // visit shows them without reloading.
	        StadiumFinderApplication.getInstance().setGotoHome(true);
	        objMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(objMainActivity);
		}	// end if (pobjMenuItem.getItemId() == android.R.id.home)
		// Return true
		return true;
	} // end onOptionsItemSelected event handler
	
	/**
	 * @description	LoadedListener callback method
	 */
	private class LocalVenuesListLoadedListener implements GalvaLorUtilsTask.LoadedListener
	{
		/**
		 * @description	LoadedListener constructor
		 * 
		 * @param plstLocalVenues	The localVenues list
		 */
        public LocalVenuesListLoadedListener(ArrayList<LocalVenue> plstLocalVenues)
        {

        }
        
		/**
		 * @description	onLoaded event handler
		 * 
		 * @param plstLocalVenues	The localVenues list
		 */
        public void onLoaded(ArrayList<?> plstLocalVenues) throws ParseException
        {
            // Set the lstLocalVenues global
            lstLocalVenues = (ArrayList<LocalVenue>) plstLocalVenues;
            
			// Create the localVenues adapter
			objAdapter = new LocalVenuesAdapter(LocalVenuesActivity.this, lstLocalVenues);
			
			// Set the adapter
			objLocalVenuesFragment.setAdapter(objAdapter);

			// Save the lstLocalVenues
			StadiumFinderApplication.getInstance().setLocalVenues(lstLocalVenues);
			// The flag is reset only after the list is stored. From then on, onResume takes the
			// cached-list branch.
			StadiumFinderApplication.getInstance().setLocalVenuesLoading(false);
	        
        } // end onLoaded event handler
        
    } // end class LocalVenuesListLoadedListener
		
} // end LocalVenuesActivity class
