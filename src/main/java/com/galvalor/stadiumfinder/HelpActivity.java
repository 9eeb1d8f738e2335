package com.galvalor.stadiumfinder;

import android.os.Bundle;
import android.view.MenuItem;

import com.galvalor.sportsvaultutils.GalvaLorUtilsHelpActivity;

/**
 * @description	This is the Help activity class.
 */
public class HelpActivity extends GalvaLorUtilsHelpActivity
{
	// Logging tag
	/**
	 * @constant LOG_TAG		Logging tag
	 */
	private static final String LOG_TAG = "HelpActivity";
		
	/**
	 * @description	onCreate lifecycle handler
	 */
	@Override
	public void onCreate(Bundle pobjSavedInstanceState)
	{
		// All screen setup comes from GalvaLorUtilsHelpActivity. This override and the menu
		// handler below only defer to it, so Up behaves as the parent class defines.
		super.onCreate(pobjSavedInstanceState);
		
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
		// Call the super method and return its result
		return super.onOptionsItemSelected(pobjMenuItem);
	} // end onOptionsItemSelected event handler
	
} // end HelpActivity class
