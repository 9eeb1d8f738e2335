package com.galvalor.stadiumfinder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.sportsvaultutils.application.GalvaLorUtilsApplication;
import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.adapters.StadiumsAdapter;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.fragments.StadiumFragment;
import com.galvalor.stadiumfinder.fragments.StadiumsFragment;
import com.galvalor.stadiumfinder.tasks.StadiumsTask;
import com.galvalor.stadiumfinder.utils.StadiumFinderUtils;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Master/Slave Activity that shows a list of stadiums. The activity is two paned for large screen devices.
 * @class StadiumsActivity
 */

public class StadiumsActivity extends GalvaLorUtilsActivity implements StadiumsFragment.OnStadiumSelectedListener {

	/**
	 * Constants
	 */
	
	private static final String TAG = "StadiumsActivity";
	
	/**
	 * Member Variables
	 */
	
	private ArrayList<Stadium> lstStadiums;
	private StadiumsAdapter objAdapter = null;
	private StadiumsFragment objStadiumsFragment;
	/**
	 * Kept only so onDestroy can cancel a load that is still running.
	 */
	private StadiumsTask objTask = null;
	/**
	 * The stadium the large-screen menu acts on. It is null until one is selected or the first
	 * loaded stadium is shown in the detail pane.
	 */
	private Stadium objStadium = null;
	private League objLeague = null;
	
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
        StadiumFinderApplication.getInstance().setStadiumsLoading(false);
        
        setContentView(R.layout.activity_stadiums);

        // Check whether the activity is using the layout version with
        // the fragment_container FrameLayout. If so, we must add the first fragment
        if (findViewById(R.id.fragment_container) != null) {

            // A re-created activity gets its fragment back from the FragmentManager, in the
            // container, and keeps it instead of adding another
            objStadiumsFragment = (StadiumsFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
            if (objStadiumsFragment == null) {
                // Create an instance of StadiumsFragment
            	objStadiumsFragment = new StadiumsFragment();

                // In case this activity was started with special instructions from an Intent,
                // pass the Intent's extras to the fragment as arguments
            	objStadiumsFragment.setArguments(getIntent().getExtras());

                // Add the Fragment to the 'fragment_container' FrameLayout
                getFragmentManager().beginTransaction().add(R.id.fragment_container, objStadiumsFragment).commit();
            }
            
        } else {
        	
        	// Get a reference to the StadiumsFragment.
        	objStadiumsFragment = (StadiumsFragment) getFragmentManager().findFragmentById(R.id.stadiums_fragment);
        }
        
        // Get league that we are going to use from the Extras object
    	if (objExtras != null) {

    		// objExtras is the inherited extras field. Without a "league" entry objLeague stays
    		// null, and both the task and the action bar run without a league.
    		if (objExtras.getParcelable("league") != null) {
    			
    			objLeague = objExtras.getParcelable("league");
    			setTitle(objLeague.getShortName());
    		}

    	} else {

    		objLeague = null;
    	}
    	

        // Setup the action bar navigation and name.
        setupActionBar();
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
    	
		// Get the list of stadiums from cache if available
    	if (StadiumFinderApplication.getInstance().getStadiums() == null) {

    		// Check if we are already loading the stadiums
    		if (!StadiumFinderApplication.getInstance().getStadiumsLoading()) {
    		    
    			// Create the asynchronous task object and start the task
    			StadiumFinderApplication.getInstance().setStadiumsLoading(true);
    			// The flag is raised before execute so a second resume does not start a parallel
    			// load. lstStadiums is still null on a first load; the listener ignores its
    			// argument and gets the list through onLoaded.
    			objTask = (StadiumsTask) new StadiumsTask(objActivity, new StadiumsListLoadedListener(lstStadiums), objLeague, "stadiums").execute();
				
				// Check if an exception happened, if so finish the activity
				if (!GalvaLorUtilsApplication.getInstance().getExceptionMessage().isEmpty()) {
					finish();
				}
    		}
    		
    	} else {

			// Load the stadiums from cache
			objAdapter = new StadiumsAdapter(this, StadiumFinderApplication.getInstance().getStadiums());
			
	        // Set the adapter, this forces the list to be rebuilt
			objStadiumsFragment.setAdapter(objAdapter);			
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
     * This class is used as a callback when our stadiums list loads.
     * @class StadiumsListLoadedListener
     */
    private class StadiumsListLoadedListener implements GalvaLorUtilsTask.LoadedListener {

    	/**
    	 * Constructor
    	 * 
    	 * @param {ArrayList<Stadium>}		plstStadiums
    	 * @return 							void
    	 */
    	public StadiumsListLoadedListener(ArrayList<Stadium> plstStadiums) {
    		
    	}
    	
		/**
		 * When our stadiums list have loaded and notified, this method is called
		 * as a callback to process the data.
		 *	
		 * @param {ArrayList<?>}	plstList
		 * @return 					void
		 */
		@Override
		public void onLoaded(ArrayList<?> plstList) throws ParseException {

			// Cast the array list back to stadium objects as it comes as generic object
			lstStadiums = (ArrayList<Stadium>) plstList;
			
			objAdapter = new StadiumsAdapter(StadiumsActivity.this, lstStadiums);
			objStadiumsFragment.setAdapter(objAdapter);
			
			// The cache is filled before the flag is cleared, so a resume in between finds the
			// list instead of starting another load.
			StadiumFinderApplication.getInstance().setStadiums(lstStadiums);
			StadiumFinderApplication.getInstance().setStadiumsLoading(false);
			
			StadiumFragment objStadiumFragment = (StadiumFragment) getFragmentManager().findFragmentById(R.id.stadium_fragment);
	        
			// A null stadium_fragment means the single-pane layout. An empty result leaves the
			// detail pane and objStadium as they were, since get(0) would throw on an empty list.
			if (objStadiumFragment != null && lstStadiums.size() > 0) {
				
				// If stadium fragment is available, we're in 2-pane layout...
	        	
	        	objStadiumFragment.updateStadiumView(objLeague, lstStadiums.get(0));
				// Remembered so the large-screen menu acts on the stadium now shown.
				objStadium = lstStadiums.get(0);
			} 

		}
    }
    
	/**
	 * Sets up the action bar navigation and name.
	 * 
	 * @return		void 
	 */
    private void setupActionBar() {
    	
    	// setDisplayOptions below replaces every display flag at once. Home as up is among its
    	// flags, so the up flag set here stays on.
    	getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Show home, home as up and title
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        getSupportActionBar().setTitle(R.string.app_name);
        if (objLeague != null && objLeague.getShortName() != null) {
        	getSupportActionBar().setSubtitle(objLeague.getShortName());
        }
        getSupportActionBar().setHomeButtonEnabled(true);
    }
    
    /**
     * Listener for when a stadium is selected in the master list view. This is defined in StadiumsFragment implementation.
     * 
     * @param  		{Stadium} 		pobjStadium
     * @return		void
     * @throws 		ParseException
     */
    @Override
    public void onStadiumSelected(Stadium pobjStadium) throws ParseException {
    	
    	// Stored before either branch so the menu handler always sees the latest selection.
    	objStadium = pobjStadium;
    	
        // Capture the stadium fragment from the activity layout
        StadiumFragment objStadiumFragment = (StadiumFragment) getFragmentManager().findFragmentById(R.id.stadium_fragment);
        
        if (objStadiumFragment != null) {

        	// If stadium fragment is available, we're in 2-pane layout...
        	objStadiumFragment.updateStadiumView(objLeague, objStadium);

        } else {

        	// The "league" and "stadium" keys must match what StadiumActivity reads. objLeague may
        	// be null here.
        	Intent objStadiumActivity = new Intent(objActivity, StadiumActivity.class);
        	objStadiumActivity.putExtra("league", objLeague);
        	objStadiumActivity.putExtra("stadium", objStadium);
        	objActivity.startActivity(objStadiumActivity);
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
		
		// Only large screens get the stadium menu here. On other screens it appears in
		// StadiumActivity once a stadium is opened.
		if (Utils.isLargeScreenDevice(objActivity)) {
			
			objInflater.inflate(R.menu.stadium, pobjMenu);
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
		
		boolean blnHandled = true;
		
	    // Handle presses on the action bar items
		super.onOptionsItemSelected(pobjMenuItem);
		
		// Home always reports handled. Every other item returns whatever the base class reports.
		if (pobjMenuItem.getItemId() == android.R.id.home) {
			
			Intent objMainActivity = new Intent(this, MainActivity.class);
			
			StadiumFinderApplication.getInstance().setGotoHome(true);
			objMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(objMainActivity);

		} else {
			
			// Guarded like the inflation above, so setupStadiumMenu only runs where the stadium
			// menu exists. objStadium can still be null if nothing is selected yet.
			if (Utils.isLargeScreenDevice(objActivity)) {
			
				StadiumFinderUtils.setupStadiumMenu(objActivity, pobjMenuItem, objLeague, objStadium);
			}
			
			blnHandled = super.onOptionsItemSelected(pobjMenuItem);
		}
		
        return blnHandled;
	}
}
