package com.galvalor.stadiumfinder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.adapters.VenuesAdapter;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Venue;
import com.galvalor.stadiumfinder.fragments.VenueFragment;
import com.galvalor.stadiumfinder.fragments.VenuesFragment;
import com.galvalor.stadiumfinder.tasks.VenuesTask;
import com.galvalor.stadiumfinder.utils.StadiumFinderUtils;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Master/Slave Activity that shows a list of venues. The activity is two paned for large screen devices.
 * @class VenuesActivity
 */

public class VenuesActivity extends GalvaLorUtilsActivity implements VenuesFragment.onVenueSelectedListener {

	/**
	 * Constants
	 */
	
	private static final String TAG = "VenuesActivity";
	
	/**
	 * Member Variables
	 */
	
	private ArrayList<Venue> lstVenues;
	private VenuesAdapter objAdapter = null;
	private VenuesFragment objVenuesFragment;
	/**
	 * Kept only so onDestroy can cancel a load that is still running.
	 */
	private VenuesTask objTask = null;
	/**
	 * The venue the large-screen menu acts on. It is null until one is selected or the first venue
	 * is shown in the detail pane.
	 */
	private Venue objVenue = null;
	
	/**
	 * Called when the activity is created.

	 * @return		void
	 */
    @Override
    public void onCreate(Bundle pobjSavedInstanceState) {
    	
        super.onCreate(pobjSavedInstanceState);

        // A fresh activity clears the loading flag. onDestroy cancels the task and the flag is
        // only cleared in onLoaded, so a cancelled load could leave it set and block every later
        // load.
        StadiumFinderApplication.getInstance().setVenuesLoading(false);
        
        setContentView(R.layout.activity_venues);
        
        // Store the Activity object in the application
        StadiumFinderApplication.getInstance().setActivity(this);        
        
        // Setup the action bar navigation and name.
        setupActionBar();

        // Check whether the activity is using the layout version with
        // the fragment_container FrameLayout. If so, we must add the first fragment
        if (findViewById(R.id.fragment_container) != null) {

            // A re-created activity gets its fragment back from the FragmentManager, in the
            // container, and keeps it instead of adding another
            objVenuesFragment = (VenuesFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
            if (objVenuesFragment == null) {
                // Create an instance of VenuesFragment
            	objVenuesFragment = new VenuesFragment();

                // In case this activity was started with special instructions from an Intent,
                // pass the Intent's extras to the fragment as arguments
            	objVenuesFragment.setArguments(getIntent().getExtras());

                // Add the Fragment to the 'fragment_container' FrameLayout
                getFragmentManager().beginTransaction().add(R.id.fragment_container, objVenuesFragment).commit();
            }
            
        } else {
        	
        	// Get a reference to the VenuesFragment.
        	objVenuesFragment = (VenuesFragment) getFragmentManager().findFragmentById(R.id.venues_fragment);
        }

    }
    
    /**
     * Called when the activity resumes.
     * 
     * @return		void
     */
    @Override
    public void onResume() {
    	
    	super.onResume();
 
    	if (Utils.isLargeScreenDevice(objActivity)) {
    	
    		// Make sure the progress is not showing on large screen devices
    		objActivity.setProgressBarIndeterminateVisibility(false);
    	}
    	
		// Get the list of venues from cache if available
    	if (StadiumFinderApplication.getInstance().getVenues() == null) {

    		// Check if we are already loading the venues
    		if (!StadiumFinderApplication.getInstance().getVenuesLoading()) {
    		    
    			// Create the asynchronous task object and start the task
    			StadiumFinderApplication.getInstance().setVenuesLoading(true);
    			// The flag is raised before execute so a second resume does not start a parallel
    			// load. lstVenues is still null on a first load; the listener ignores its argument
    			// and gets the list through onLoaded.
    			objTask = (VenuesTask) new VenuesTask(objActivity, new VenueLoadedListener(lstVenues), "venues").execute();
    		}
    		
    	} else {

			// Load the venues from cache
			objAdapter = new VenuesAdapter(this, StadiumFinderApplication.getInstance().getVenues());
			
	        // Set the adapter, this forces the list to be rebuilt
			objVenuesFragment.setAdapter(objAdapter);	

	        // Capture the venue fragment from the activity layout
	        VenueFragment objVenueFragment = (VenueFragment) getFragmentManager().findFragmentById(R.id.venue_fragment);
			
			// On the cached path the detail pane also shows the first venue. The size check keeps
			// get(0) off an empty list, and a null venue_fragment means the single-pane layout.
			if (objVenueFragment != null && StadiumFinderApplication.getInstance().getVenues().size() > 0) {
				
				// If venue fragment is available, we're in 2-pane layout...
	        	
	        	objVenueFragment.updateVenueView(StadiumFinderApplication.getInstance().getVenues().get(0));
				objVenue = StadiumFinderApplication.getInstance().getVenues().get(0);
			}
    	}
    }
    
    /**
     * Called when this activity is paused.
     * 
     * @return		void
     */
    @Override
    public void onPause() {
    	
    	super.onPause();

    }
    
    /**
     * Called when this activity finishes.
     * 
     * @return		void
     */
    @Override
    public void onDestroy() {
    	
    	super.onDestroy();
  
    	if (objTask != null) {
    		objTask.cancel(true);
    	}
    }

    /**
     * This class is used as a callback when our venues list loads.
     * @class VenueLoadedListener
     */
    private class VenueLoadedListener implements GalvaLorUtilsTask.LoadedListener {

    	/**
    	 * Constructor
    	 * 
    	 * @param {ArrayList<Venue>}		plstVenues
    	 * @return 							void
    	 */
    	public VenueLoadedListener(ArrayList<Venue> plstVenues) {
    		
    	}
    	
		/**
		 * When our venues list have loaded and notified, this method is called
		 * as a callback to process the data.
		 *	
		 * @param {ArrayList<?>}	plstList
		 * @return 					void
		 */
		@Override
		public void onLoaded(ArrayList<?> plstList) throws ParseException {

			// Cast the array list back to venue objects as it comes as generic object
			lstVenues = (ArrayList<Venue>) plstList;
			
			objAdapter = new VenuesAdapter(VenuesActivity.this, lstVenues);
			objVenuesFragment.setAdapter(objAdapter);
			
			// The cache is filled before the flag is cleared, so a resume in between finds the
			// list instead of starting another load.
			StadiumFinderApplication.getInstance().setVenues(lstVenues);
			StadiumFinderApplication.getInstance().setVenuesLoading(false);
			
	        // Capture the venue fragment from the activity layout
	        VenueFragment objVenueFragment = (VenueFragment) getFragmentManager().findFragmentById(R.id.venue_fragment);
			
			// An empty result leaves the detail pane and objVenue as they were, since get(0) would
			// throw on an empty list.
			if (objVenueFragment != null && lstVenues.size() > 0) {
				
				// If venue fragment is available, we're in 2-pane layout...
	        	
	        	objVenueFragment.updateVenueView(lstVenues.get(0));
				objVenue = lstVenues.get(0);
			}
		}
    }
    
	/**
	 * Sets up the action bar navigation and name.
	 * 
	 * @return		void 
	 */
    private void setupActionBar() {
    	
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Show home, home as up and title
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle(R.string.app_name);
        // The subtitle is left unset when no locality is known.
        if (StadiumFinderApplication.getInstance().getLocality() != null) {
        	getSupportActionBar().setSubtitle(StadiumFinderApplication.getInstance().getLocality());
        }
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    
    /**
     * Listener for when a venue is selected in the master list view. This is defined in VenuesFragment implementation.
     * 
     * @param  		{Venue} 		pobjVenue
     * @return		void
     * @throws 		ParseException
     */
    @Override
    public void onVenueSelected(Venue pobjVenue) throws ParseException {
    	
    	// Stored before either branch so the menu handler always sees the latest selection.
    	objVenue = pobjVenue;
    	
        // Capture the venue fragment from the activity layout
        VenueFragment objVenueFragment = (VenueFragment) getFragmentManager().findFragmentById(R.id.venue_fragment);
        
        if (objVenueFragment != null) {

        	// If venue fragment is available, we're in 2-pane layout...
        	objVenueFragment.updateVenueView(objVenue);

        } else {

        	Intent objVenueActivity = new Intent(objActivity, VenueActivity.class);
        	objVenueActivity.putExtra("venue", objVenue);
        	// The location goes as its own extra. VenueActivity reads "venue" and "location" and
        	// puts the location back on the venue.
        	objVenueActivity.putExtra("location", objVenue.getLocation());
        	objActivity.startActivity(objVenueActivity);
        }
    }
    
	/**
	 * Called when the options menu needs to be inflated.
	 * 
	 * @param  Menu		pobjMenu
	 * @return			boolean
	 */
	@Override 
	public boolean onCreateOptionsMenu(Menu pobjMenu) {
		
		MenuInflater objInflater = getMenuInflater();
		
		// Only large screens get the venues menu here. On other screens it appears in
		// VenueActivity once a venue is opened.
		if (Utils.isLargeScreenDevice(objActivity)) {
			
			objInflater.inflate(R.menu.venues, pobjMenu);
		}	    
	    return true;
	}
    
	/**
	 * Called when an option menu item is selected.
	 * 
	 * @param  MenuItem 	pobjMenuItem
	 * @return				boolean
	 */
	@Override 
	public boolean onOptionsItemSelected(MenuItem pobjMenuItem) {
		
	    // Handle presses on the action bar items
		super.onOptionsItemSelected(pobjMenuItem);
		
		// Runs for every item, home included, but only on large screens where the venues menu was
		// inflated. objVenue can be null before a selection.
		if (Utils.isLargeScreenDevice(objActivity)) {
			
			StadiumFinderUtils.setupVenueMenu(objActivity, pobjMenuItem, objVenue);
		}
		
        // The base class result decides whether the item counts as handled.
        return super.onOptionsItemSelected(pobjMenuItem);
	}
}
