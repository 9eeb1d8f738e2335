package com.galvalor.stadiumfinder;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.sportsvaultutils.application.GalvaLorUtilsApplication;
import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.adapters.LeaguesAdapter;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Country;
import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.fragments.LeaguesFragment;
import com.galvalor.stadiumfinder.tasks.LeaguesTask;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * @description	This is the Leagues activity class.
 */
public class LeaguesActivity extends GalvaLorUtilsActivity implements LeaguesFragment.OnLeagueSelectedListener
{
	// Logging tag
	/**
	 * @constant LOG_TAG		Logging tag
	 */
	private static final String LOG_TAG = "LeaguesActivity";
		
	// Global variables
	/**
	 * @function	objAdapter		The Adapter containing the leagues
	 */
	private LeaguesAdapter objAdapter = null;
	
	/**
	 * @function	objLeaguesFragment	The objLeaguesFragment object
	 */
	private LeaguesFragment objLeaguesFragment;

	/**
	 * @function	lstLeagues		The leagues list
	 */
	private ArrayList<League> lstLeagues;
	
	/**
	 * @function	objTask			The leagues task
	 */
	private LeaguesTask objTask = null;
	
	/**
	 * @function	objCountry			The country
	 */
	private Country objCountry = null;
	
	/**
	 * @function	objLeague		The selected league
	 */
	private League objLeague = null;
		
	/**
	 * @description	onCreate lifecycle handler
	 */
	@Override
	public void onCreate(Bundle pobjSavedInstanceState)
	{
		// The base class runs first. objExtras and objActivity, used below, are inherited members
		// and are read only after this call.
		super.onCreate(pobjSavedInstanceState);
		
		// Clearing the loading flag on every creation lets onResume start a task even if an
		// earlier instance left the flag set while its task was still running.
		StadiumFinderApplication.getInstance().setLeaguesLoading(false);
				
		// Set the content view
		setContentView(R.layout.activity_leagues);
		
		// Check  whether the activity is using the layout version with
   		// the fragment_container FrameLayout. If so, we must add the first fragment
		if (findViewById(R.id.fragment_container) != null)
		{
			// A re-created activity gets its fragment back from the FragmentManager, in the
			// container, and keeps it instead of adding another
			objLeaguesFragment = (LeaguesFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
			if (objLeaguesFragment == null)
			{
				// Create an instance of LeaguesFragment
				objLeaguesFragment = new LeaguesFragment();
	         
				// In case this activity was started with special instructions from an Intent,
				// pass the Intent's extras to the fragment as arguments
				objLeaguesFragment.setArguments(getIntent().getExtras());

				// Add the fragment to the 'fragment_container' FrameLayout
				getFragmentManager().beginTransaction().add(R.id.fragment_container, objLeaguesFragment).commit();
			}
		}
		else	// !findViewById(R.id.fragment_container)
		{
			// Get the fragment by its id
			objLeaguesFragment = (LeaguesFragment)getFragmentManager().findFragmentById(R.id.leagues_fragment);
		}
		
		// If there were extras...
		if (objExtras != null)
		{
			// If the country is available...
			if (objExtras.getParcelable("country") != null)
			{
				// Get the selected country
				objCountry = objExtras.getParcelable("country");				
				// Set the title
				setTitle(objCountry.getName());				
			}	// end if (objExtras.getParcelable("country") != null)
		}
		else	// objExtras == null
		{
			// There are no Extras, set the selected country to null
			objCountry = null;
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

		// If the leagues data has not been loaded...
		if (StadiumFinderApplication.getInstance().getLeagues() == null)
		{
			// If leagues are not loading...
			if (!StadiumFinderApplication.getInstance().getLeaguesLoading())
			{
				// Load the leagues
				StadiumFinderApplication.getInstance().setLeaguesLoading(true);
				// The flag set just above stops a second onResume from starting another task while
				// this one loads. The listener constructor ignores its argument, so the list
				// arrives only through onLoaded. objCountry is null when no "country" extra was
				// passed.
				objTask = (LeaguesTask) new LeaguesTask(objActivity, new LeaguesListLoadedListener(lstLeagues), objCountry, "leagues").execute();	
				
				// If the exception message is not empty...
				if (!GalvaLorUtilsApplication.getInstance().getExceptionMessage().isEmpty())
				{
					// Close the activity
					finish();
				}	// end if (!GalvaLorUtilsApplication.getInstance().getExceptionMessage().isEmpty())
			}	// end if (!StadiumFinderApplication.getInstance().getLeaguesLoading())
		}	// end if (StadiumFinderApplication.getInstance().getLeagues() == null)
		else	// StadiumFinderApplication.getInstance().getLeagues() != null
		{
			// Create the leagues adapter
			objAdapter = new LeaguesAdapter(this, StadiumFinderApplication.getInstance().getLeagues());
			
			// Set the adapter
			objLeaguesFragment.setAdapter(objAdapter);			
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
        // The loading flag is not cleared here. A new instance clears it in onCreate.
        super.onDestroy();

        // If the leagues task exists...
        if (objTask != null)
        {
        	// Cancel the objTask
            objTask.cancel(true);
        }	// end if (objTask != null)
        
    }	// end onDestroy lifecycle handler
	
	/**
	 * @description onLeagueSelected handler.
	 * 				This handler opens the StadiumsActivity 
	 * 				for the selected league.
	 * 
	 * @param pobjLeague		The league object.
	 */
	// Handle league selected event
	@Override
	public void onLeagueSelected(League pobjLeague) throws ParseException
	{
		// Get the selected League
		this.objLeague = pobjLeague;
		
		// Create and start the StadiumsActivity
        Intent objStadiumsActivity = new Intent(objActivity, StadiumsActivity.class);
        // The key "league" must match the one the stadiums screen reads. The cached stadiums are
        // cleared next, so a list cached for another league is not reused.
        objStadiumsActivity.putExtra("league", objLeague);
        
        // Set the stadiums to null
        StadiumFinderApplication.getInstance().setStadiums(null);
        
        // Start the activity
		objActivity.startActivity(objStadiumsActivity);		
		
	} // end handler onLeagueSelected
	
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
	        // Going home also clears the cached leagues. onResume fetches only when getLeagues()
	        // is null, so the next visit reloads.
	        StadiumFinderApplication.getInstance().setGotoHome(true);
	        StadiumFinderApplication.getInstance().setLeagues(null);
	        objMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(objMainActivity);
		}	// end if (pobjMenuItem.getItemId() == android.R.id.home)
		// Return true
		return true;
	} // end onOptionsItemSelected event handler
	
	/**
	 * @description	LoadedListener callback method
	 */
	private class LeaguesListLoadedListener implements GalvaLorUtilsTask.LoadedListener
	{
		/**
		 * @description	LoadedListener constructor
		 * 
		 * @param plstLeagues	The leagues list
		 */
        public LeaguesListLoadedListener(ArrayList<League> plstLeagues)
        {

        }
        
		/**
		 * @description	onLoaded event handler
		 * 
		 * @param plstLeagues	The leagues list
		 */
        public void onLoaded(ArrayList<?> plstLeagues) throws ParseException
        {
            // Set the lstLeagues global
            lstLeagues = (ArrayList<League>) plstLeagues;
            
			// Create the leagues adapter
			objAdapter = new LeaguesAdapter(LeaguesActivity.this, lstLeagues);
			
			// Set the adapter
			objLeaguesFragment.setAdapter(objAdapter);

			// Save the lstLeagues
			StadiumFinderApplication.getInstance().setLeagues(lstLeagues);
			// The flag is reset only after the list is stored. From then on, onResume takes the
			// cached-list branch instead of starting a task.
			StadiumFinderApplication.getInstance().setLeaguesLoading(false);
	        
        } // end onLoaded event handler
        
    } // end class LeaguesListLoadedListener
	
} // end LeaguesActivity class
