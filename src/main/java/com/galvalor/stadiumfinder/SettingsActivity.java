package com.galvalor.stadiumfinder;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.stadiumfinder.fragments.SettingsFragment;

/**
 * Hosts SettingsFragment, which is declared in the fragment_settings layout.
 */
public class SettingsActivity extends GalvaLorUtilsActivity 
{
	private final static String TAG = "SettingsActivity";
	
	//****************************************************************************************************
	/**
	 * Called when the activity is first created. This is where you should do all of your normal static set up: 
	 * <pre> 
	 * 		create views
	 *  	initialize variables used by the activity
	 *  </pre>
	 *  
	 * @param pobjSavedInstanceState - This value may be null.
	 */
	//****************************************************************************************************
	@Override
	public void onCreate (Bundle pobjSavedInstanceState)
	{
		super.onCreate (pobjSavedInstanceState);
		
		// The layout must be inflated before findFragmentById below can find the declared
		// fragment.
		setContentView (R.layout.fragment_settings);
    
		// The cast requires the fragment with id settingsFragment in that layout to be a
		// SettingsFragment.
		final SettingsFragment objSettingsFragment = (SettingsFragment) getFragmentManager ().findFragmentById (R.id.settingsFragment);

		final StringBuilder objStringBuilder = new StringBuilder ();
   
		getSupportActionBar ().setTitle (getString (R.string.app_name));
		// The subtitle is the Settings menu label, under the app name as title.
		getSupportActionBar ().setSubtitle (objActivity.getResources ().getString (R.string.menuitem_settings));	
		getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
		getSupportActionBar ().setHomeButtonEnabled (true);
	}
	

	//*************************************************************************************
    /**
     * Called when the activity is about to start interacting with the user.
     */
    //*************************************************************************************
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	//*************************************************************************************
	/**
	 * Called when a panel's menu is opened by the user.
	 * 
	 * @param	pobjMenu	the menu to show
	 * 
	 * @return	boolean 	true indicates if successful
	 */
	//*************************************************************************************
	@Override
	public boolean onCreateOptionsMenu(final Menu pobjMenu) 
	{
		// No items are inflated here. Returning true still allows the menu to be shown.
		super.onCreateOptionsMenu (pobjMenu);
		
		getMenuInflater ();
		
		return true;
	}	
	
	//*************************************************************************************
	/**
	 * Called when a menu item is clicked
	 * 
	 * @param pobjMenuItem menu that was selected
	 */
	//*************************************************************************************
	@Override
	public boolean onOptionsItemSelected(MenuItem pobjMenuItem)
	{
		// Item handling, including home, is left entirely to the base activity.
		return super.onOptionsItemSelected (pobjMenuItem);
	}
}
