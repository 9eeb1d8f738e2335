package com.galvalor.stadiumfinder;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Venue;
import com.galvalor.stadiumfinder.fragments.VenueFragment;
import com.galvalor.stadiumfinder.utils.StadiumFinderUtils;

/**
 * Activity that shows the details of a Venue
 * @class VenueActivity
 */
public class VenueActivity extends GalvaLorUtilsActivity {

	/**
	 * Constants
	 */
	
	private static final String TAG = "VenueActivity";
	
	/**
	 * Member Variables
	 */
	
	private Venue objVenue;
	
	/**
	 * Called when the activity is created.

	 * @return		void
	 */
    @Override
    public void onCreate(Bundle pobjSavedInstanceState) {
        super.onCreate(pobjSavedInstanceState);
        setContentView(R.layout.activity_venue);
        
        // Read on every creation, as the menu needs the venue after a re-creation too
        if (objExtras != null) {
        	
            objVenue = objExtras.getParcelable("venue");
            // The location arrives from VenuesActivity as a separate extra and is put back on
            // the venue here. A missing "venue" entry makes objVenue null and this call
            // throws.
            objVenue.setLocation(objExtras.getParcelable("location"));
        }
        
        // A re-created activity keeps the fragment that the FragmentManager restored
        if (getFragmentManager().findFragmentByTag("VenueFragment") == null) {
  
	        // Put the VenueFragment in the fragment_container
	        VenueFragment objVenueFragment = new VenueFragment();
	
	        // This local shadows the inherited objExtras for the rest of the block. Only the
	        // venue, with its location set above, goes to the fragment.
	        Bundle objExtras = new Bundle();
	        objExtras.putParcelable("venue", objVenue);
	        objVenueFragment.setArguments(objExtras);
	        
	        FragmentTransaction objTransaction = getFragmentManager().beginTransaction();
	        
	
	        objTransaction.replace(R.id.fragment_container, objVenueFragment, "VenueFragment"); 
	        // With this transaction on the back stack, onBackPressed below finishes directly
	        // instead of first undoing it.
	        objTransaction.addToBackStack(null);
	        
	        objTransaction.commit();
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
	    objInflater.inflate(R.menu.venues, pobjMenu);
	    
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
		
		if (pobjMenuItem.getItemId() == android.R.id.home) {
			
			Intent objMainActivity = new Intent(this, MainActivity.class);
			
			// The flag is set before MainActivity starts so it is in place when MainActivity runs.
			// CLEAR_TOP finishes the activities above an existing MainActivity in the task.
			StadiumFinderApplication.getInstance().setGotoHome(true);
			objMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(objMainActivity);

		} else {
			
			StadiumFinderUtils.setupVenueMenu(objActivity, pobjMenuItem, objVenue);
		}
		
        // Always reports the item as handled, whatever the base class or setupVenueMenu did.
        return true;
	}
	

	@Override
	public void onBackPressed() {

		// super is not called, so the fragment back stack is never popped and back always finishes
		// the activity.
		finish();
	}
}
