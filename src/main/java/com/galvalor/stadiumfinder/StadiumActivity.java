package com.galvalor.stadiumfinder;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.fragments.StadiumFragment;
import com.galvalor.stadiumfinder.utils.StadiumFinderUtils;

/**
 * Activity that shows the details of a Stadium
 * @class StadiumActivity
 */
public class StadiumActivity extends GalvaLorUtilsActivity {

	/**
	 * Constants
	 */
	
	private static final String TAG = "StadiumActivity";
	
	/**
	 * Member Variables
	 */
	
	private Stadium objStadium;
	/**
	 * objLeague and objStadium come from the starting intent and go both to the fragment and to
	 * the menu handler. Either may be null if its extra was absent.
	 */
	private League objLeague;
	
	/**
	 * Called when the activity is created.

	 * @return		void
	 */
    @Override
    public void onCreate(Bundle pobjSavedInstanceState) {
        super.onCreate(pobjSavedInstanceState);
        setContentView(R.layout.activity_stadium);
        
        // objExtras here is the inherited field, not the local Bundle declared below. It is read
        // on every creation, as the menu needs the league and stadium after a re-creation too.
        if (objExtras != null) {
            objLeague = objExtras.getParcelable("league");
            objStadium = objExtras.getParcelable("stadium");
        }
        
        // A re-created activity keeps the fragment that the FragmentManager restored
        if (getFragmentManager().findFragmentByTag("StadiumFragment") == null) {
  
	        // Put the StadiumFragment in the fragment_container
	        StadiumFragment objStadiumFragment = new StadiumFragment();
	
	        // This local shadows the inherited objExtras for the rest of the block. It holds only
	        // the fragment arguments, under the same keys the intent used.
	        Bundle objExtras = new Bundle();
	        objExtras.putParcelable("league", objLeague);
	        objExtras.putParcelable("stadium", objStadium);
	        objStadiumFragment.setArguments(objExtras);
	        
	        FragmentTransaction objTransaction = getFragmentManager().beginTransaction();
	        
	
	        objTransaction.replace(R.id.fragment_container, objStadiumFragment, "StadiumFragment"); 
	        // Because this transaction sits on the back stack, onBackPressed is overridden below
	        // so one press closes the activity instead of first undoing the transaction.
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
	    objInflater.inflate(R.menu.stadium, pobjMenu);
	    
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
			
			// The flag is set before MainActivity is started so it is already in place when
			// MainActivity runs. CLEAR_TOP finishes the activities above an existing MainActivity
			// in the task.
			StadiumFinderApplication.getInstance().setGotoHome(true);
			objMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
			startActivity(objMainActivity);

		} else {
			
			StadiumFinderUtils.setupStadiumMenu(objActivity, pobjMenuItem, objLeague, objStadium);
		}
		
        // Always reports the item as handled, whatever the base class or setupStadiumMenu did.
        return true;
	}
	

	@Override
	public void onBackPressed() {

		// super is not called, so the fragment back stack is never popped and back always finishes
		// the activity.
		finish();
	}
}
