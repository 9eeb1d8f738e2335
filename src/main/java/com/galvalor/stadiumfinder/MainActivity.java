/*
 * Starts the app: it obtains fine-location permission, builds a fused-location client once that
 * permission is held, shows MainFragment in a single full-screen container, and records device
 * size, orientation and app version in the private StadiumFinderPreferences file. The client is
 * connected in onStart and disconnected in onStop. When a location becomes available, from
 * onConnected or the permission result, getCurrentLocation copies coordinates, country and
 * locality into the StadiumFinderApplication singleton and the same preference file. onCreate and
 * setEnvironment first reset that singleton's state to empty values. Leaving with Back needs two
 * presses within two seconds.
 */
package com.galvalor.stadiumfinder;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationServices;
import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.sportsvaultutils.application.GalvaLorUtilsApplication;
import com.galvalor.sportsvaultutils.utils.MapUtils;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.fragments.MainFragment;
import com.galvalor.stadiumfinder.resources.ProjectDoubleConstants;
import com.galvalor.stadiumfinder.resources.ProjectIntegerConstants;

//*****************************************************************************************
/**
 * The MainActivity class is the MainActivity class for the application
 */
//*****************************************************************************************
@SuppressWarnings("deprecation")
public class MainActivity extends GalvaLorUtilsActivity implements ConnectionCallbacks, 
	OnConnectionFailedListener
{
	/**
	 * Log tag passed to every Utils.Log call in this class.
	 */
	private final static String TAG = "MainActivity";
	
	/**
	 * Stays null until buildGoogleApiClient runs, which happens only once fine location is
	 * granted; onStart and onStop test for null for that reason.
	 */
	protected GoogleApiClient 	objGoogleApiClient;
	private   SharedPreferences objPreferences;
	private   SharedPreferences objStadiumFinderSharedPreferences;
	/**
	 * Shared by setEnvironment and getCurrentLocation, each of which replaces it with a fresh
	 * editor before writing.
	 */
	private   Editor 			objEditor = null;	 	
	private   PackageInfo       objPackageInfo;
	
	/**
	 * Holds -1 when no "lastVersion" has ever been stored, so the first run compares the version
	 * code against -1.
	 */
	private 	int 	    	intLastVersion;
	private 	boolean 		blnShowAlert;
	/**
	 * Gates client creation and location reads; it is true at once below API 23, and otherwise
	 * only after the permission is confirmed.
	 */
	private 	boolean		 	blnFineLocationGranted = false;
		
    //*************************************************************************************
    /**
     * Called when the activity is first created. This is where you should do all of your 
     * normal static set up: 
     * <pre>
     *     - create views
     *     - initialize variables used by the activity
     *     - get current location 
     *     - set the layout
     * </pre>
	 * @param	pobjSavedInstanceState	state of the saved instance 
	 */
    //*************************************************************************************
	@Override
	public void onCreate (final Bundle pobjSavedInstanceState)
	{
		// objActivity is assigned on the next line, before checkPermissions, setEnvironment and
		// getCurrentLocation read it.
		super.onCreate (pobjSavedInstanceState);
		
		objActivity = this;

		// ***************************************************************************************************
		// Set the default dialog layouts	
		// ***************************************************************************************************
		GalvaLorUtilsApplication.getInstance ().setLoadingDialogResId (R.style.loadingDialog);
		GalvaLorUtilsApplication.getInstance ().setAlertDialogResId   (R.style.alertDialog);

		// Runtime permission prompts exist only from API 23; older versions grant the manifest
		// permission at install, so the flag is set directly.
		if (android.os.Build.VERSION.SDK_INT >= 23) 
		{
			this.checkPermissions ();
		}
		else
		{
			this.blnFineLocationGranted = true;
		}		

		// When a permission request is still pending, this is skipped and the client stays null;
		// onRequestPermissionsResult builds it later.
		if (this.blnFineLocationGranted)
		{
			buildGoogleApiClient ();
			
			// The new client is not connected yet: onStart connects it, and onConnected reads the
			// location then.
			final Location objLocation = objGoogleApiClient.isConnected () ? LocationServices.FusedLocationApi.getLastLocation (objGoogleApiClient) : null;
			if (objLocation != null) 
			{
				getCurrentLocation (objLocation);
			}						
		}

		final FrameLayout objFrameLayout = new FrameLayout (this);
		// This id is the container that setInitialFragment adds MainFragment to, so the two values
		// must stay equal.
		objFrameLayout.setId (666);
		setContentView (objFrameLayout, new FrameLayout.LayoutParams (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Runs after setContentView so that the support action bar exists when it is configured.
        setupActionBar ();
        
		// ***************************************************************************************************
		// Get the preferences
		// ***************************************************************************************************
        this.objPreferences = PreferenceManager.getDefaultSharedPreferences (this);
        
        // Resets shared application state on every creation, so a stale location or exception
        // message from an earlier instance is cleared.
        StadiumFinderApplication.getInstance ().setAppName          (getString (R.string.app_name));
        StadiumFinderApplication.getInstance ().setCurrentLocation  (null);
        StadiumFinderApplication.getInstance ().setExceptionMessage ("");
        
        // ***************************************************************************************************
        // Get the preferences file for the app
        // ***************************************************************************************************
        String KEY          = "lastVersion";
        int    DEFAULT      = -1;
        
        // Same private file name as in getCurrentLocation; NearbyLocationsActivity reads its
        // "nearbyLocationsRange" entry.
        this.objStadiumFinderSharedPreferences = this.getSharedPreferences ("StadiumFinderPreferences", Context.MODE_PRIVATE);
        this.objPackageInfo					   = Utils.getPackageInfo      (this);
      
        // This read must come before initialize, because setEnvironment overwrites "lastVersion"
        // with the current code. Example: stored 4 and versionCode 5 gives true; stored 5 gives
        // false; nothing stored gives -1, so true.
        this.intLastVersion = this.objStadiumFinderSharedPreferences.getInt (KEY, DEFAULT);
    
        if (this.objPackageInfo.versionCode > this.intLastVersion)
        {
			this.blnShowAlert = true;
        }
        else
        {
			this.blnShowAlert = false;
        }
           
		// Whatever the comparison gave, the flag is false from here, and setInitialFragment passes
		// that value to MainFragment.newInstance.
		this.blnShowAlert = false;

		// ***************************************************************************************************
		// Initialize
		// ***************************************************************************************************
		initialize ();
		
		// ***************************************************************************************************
		//  Are we new?  If so, add the fragment
		// ***************************************************************************************************
		if (pobjSavedInstanceState == null) 
		{
			// On recreation the fragment manager restores MainFragment into container 666 by
			// itself, so adding it again would stack a second copy.
			setInitialFragment ();
		}				
	}
	
	// *************************************************************************************
	/**
	 * Start the Google location API
	 */
	// *************************************************************************************
	@Override
	public void onStart () 
	{
		// Null while the permission is missing; connecting is asynchronous, and its outcome comes
		// back through onConnected.
		if (this.objGoogleApiClient != null)
		{
			this.objGoogleApiClient.connect ();
		}
	    
	    super.onStart ();
	}

	// *************************************************************************************
	/**
	 * onResume called after onCreate called
	 * @see android.app.Activity#onResume()
	 */
	// *************************************************************************************
	@Override
	public void onResume ()
	{
		super.onResume ();
		
		// Hides the indeterminate progress indicator on large-screen devices only.
		if (Utils.isLargeScreenDevice (objActivity))
		{
			objActivity.setProgressBarIndeterminateVisibility (false);
		}		
	}

	// *************************************************************************************
	/**
	 * stop the Google location API
	 */
	// *************************************************************************************
	@Override
	public void onStop () 
	{
		// Mirrors onStart, so the client is connected only while the activity is visible.
		if (this.objGoogleApiClient != null)
		{
	        this.objGoogleApiClient.disconnect ();
		}
	    
	    super.onStop ();
	}
	
	//*************************************************************************************
    /**
     * called to do final clean up and release its resources
     */
    //*************************************************************************************
	@Override
	public void onDestroy ()
	{
		// Only delegates; there is no client teardown here beyond the disconnect in onStop.
		super.onDestroy ();		
	}
	
    //*************************************************************************************
    /**
     * Set up the action bar for Home and enable the sub title for the activity if available
     */
    //*************************************************************************************
	private void setupActionBar ()
	{
		// The subtitle is fixed to the leagues title, and Home is shown as an Up button.
		getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
		getSupportActionBar ().setDisplayOptions ( ActionBar.DISPLAY_SHOW_HOME   | 
				                                   ActionBar.DISPLAY_HOME_AS_UP  | 
				                                   ActionBar.DISPLAY_SHOW_TITLE);
		getSupportActionBar ().setTitle     (R.string.app_name);
		getSupportActionBar ().setSubtitle  (R.string.title_leagues);
		getSupportActionBar ().setHomeButtonEnabled (true);
	}
    	
    // *************************************************************************************
    /**
     * set the initial fragment for the activity if there are no saved instance states
     */
    // *************************************************************************************
	private void setInitialFragment ()
	{		
		// Uses the platform android.app FragmentManager, so MainFragment has to be a platform
		// Fragment, not a support one.
		final FragmentManager objFragmentManager = getFragmentManager ();
				
		// ***************************************************************************************************
		// we are new so add the fragment
		// ***************************************************************************************************
		final FragmentTransaction objFragmentTransaction = objFragmentManager.beginTransaction ();
		// MainFragment receives blnShowAlert as it stands at this point in onCreate.
		objFragmentTransaction.add (666, MainFragment.newInstance (blnShowAlert)).commit ();
	}	
	
	// **************************************************************************************
    /**
     * Initialize the class for processing
     */
	public void initialize ()
	{
		// ***************************************************************************************************
		// Set the environment for the app
		// ***************************************************************************************************
		setEnvironment ();
	}
	
	// **************************************************************************************
    /**
     * Set the environment variables for the application
     */
	private void setEnvironment ()
	{
			// Exactly one flag of each pair ends up true, and both are written so a reader can
			// test either key.
			boolean 		blnLandscape = false;
			boolean 		blnPortrait = false;
			boolean 		blnDeviceSizeLarge = false;
			boolean 		blnDeviceSizeSmall = false;
			
			// ***************************************************************************************************
			// Output the current device information
			// ***************************************************************************************************
			Utils.Log (TAG, getString (R.string.text_starting,              String.format (StadiumFinderApplication.getInstance ().getAppName ())));
			Utils.Log (TAG, getString (R.string.text_current_locale,        String.format (Utils.getLocale ())));
			Utils.Log (TAG, getString (R.string.text_current_locale_country,String.format (Utils.getLocaleCountryCode (objActivity))));
				
			// ***************************************************************************************************
			// Set the country code
			// ***************************************************************************************************
			StadiumFinderApplication.getInstance ().setLocaleCountryCode (String.format (Utils.getLocaleCountryCode (objActivity)));
			
			// *******************************************************************************************
			// Get system information
			// *******************************************************************************************
			Utils.printSystemInfo  (objActivity);
			// objPackageInfo is assigned in onCreate before initialize, so it is non-null here.
			Utils.printPackageInfo (objActivity, objPackageInfo);
				
			// The same large-screen test decides the progress-bar handling in onResume.
			if (Utils.isLargeScreenDevice (this))
			{
				Utils.Log (TAG, getString (R.string.text_large_screen));
				blnDeviceSizeLarge = true;
			}
			else
			{			
				Utils.Log (TAG, getString (R.string.text_small_screen));
				blnDeviceSizeSmall = true;
			}
							
			if (getResources ().getConfiguration ().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				Utils.Log (TAG, getString (R.string.text_landscape));
				blnLandscape = true;
			}
			else
			{
				Utils.Log (TAG, getString (R.string.text_portrait));
				blnPortrait = true;
			}

			// ***************************************************************************************************
			// Print the application preferences
			// ***************************************************************************************************
			Utils.printSharedPreferences (objActivity, this.objPreferences);
			
			// ***************************************************************************************************
			// Update the preferences for the application
			// ***************************************************************************************************
			this.objEditor = objStadiumFinderSharedPreferences.edit ();
			
			this.objEditor.putBoolean ("deviceSizeLarge",       blnDeviceSizeLarge);
			this.objEditor.putBoolean ("deviceSizeSmall",       blnDeviceSizeSmall);
			this.objEditor.putBoolean ("orientationLandscape",  blnLandscape);
			this.objEditor.putBoolean ("orientationPortrait",   blnPortrait);
			// Stores the running version code, so the next launch compares against it at the read
			// in onCreate.
			this.objEditor.putInt     ("lastVersion",           objPackageInfo.versionCode);
			
			// commit writes synchronously, so the print below shows the new values; its boolean
			// result is ignored.
			this.objEditor.commit ();			

			// *******************************************************************************
			// Print the shared preferences
			// *******************************************************************************
			Utils.printSharedPreferences (objActivity, objStadiumFinderSharedPreferences);
			
			// Marks the app as initializing and clears the cached leagues and venue lists to null
			// for a fresh start.
			StadiumFinderApplication.getInstance ().setInitializing    (true);
			StadiumFinderApplication.getInstance ().setLoading         (false);
			StadiumFinderApplication.getInstance ().setGotoHome        (false);
			StadiumFinderApplication.getInstance ().setMainLeagues     (null);
			StadiumFinderApplication.getInstance ().setVenues          (null);
			StadiumFinderApplication.getInstance ().setLocalVenues     (null);			
	}
	
	//*************************************************************************************
    /**
     * Checks the location permissions in SDK 23 Version
     */
	//*************************************************************************************
	private void checkPermissions ()
	{
		// If permission is already held, only the flag is set; otherwise the request is
		// asynchronous and the flag stays false for the rest of onCreate.
		if (ContextCompat.checkSelfPermission (objActivity, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) 
		{
		    // Permission is not granted
		    // Should we show an explanation?
		    if (ActivityCompat.shouldShowRequestPermissionRationale (objActivity, android.Manifest.permission.ACCESS_FINE_LOCATION)) 
		    {
		        // Show an explanation to the user
		    	final Toast infoToast = Toast.makeText (objActivity, objActivity.getResources ().getString (R.string.text_gps_permissions), 
                        Toast.LENGTH_LONG);
    			// The explanation is shown, then the permission is asked for again; the answer comes
    			// in onRequestPermissionsResult.
    			infoToast.setGravity (Gravity.BOTTOM, 0, 0);
    			infoToast.show ();				        		    	
		        // The request code ties this call to the matching case in
		        // onRequestPermissionsResult.
		        ActivityCompat.requestPermissions (objActivity, new String [] {android.Manifest.permission.ACCESS_FINE_LOCATION}, ProjectIntegerConstants.PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
		    } 
		    else 
		    {
		        // No explanation needed;
		        // request the permission
		        ActivityCompat.requestPermissions (objActivity, new String [] {android.Manifest.permission.ACCESS_FINE_LOCATION}, ProjectIntegerConstants.PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
		    }
		}
		else
		{
			blnFineLocationGranted = true;
		}
	}

	// **************************************************************************************
	/**
	 * Callback received when a permissions request has been completed.
	 */
	// **************************************************************************************
	@Override
	public void onRequestPermissionsResult (final int pintRequestCode, String pstrPermissions[], int[] pintGrantResults) 
	{
	    // Any other request code matches no case and is ignored.
	    switch (pintRequestCode) 
	    {
	        case ProjectIntegerConstants.PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION: 
	        {
	        	blnFineLocationGranted = true;
	            
	        	// If request is cancelled, the result arrays are empty.
	        	if (pintGrantResults.length > 0 && pintGrantResults [0] == PackageManager.PERMISSION_GRANTED) 
	        	{
	        		blnFineLocationGranted = true;
	        		
	    			// The client is built here because onCreate skipped building it while the
	    			// permission was missing. onStart has already run, so it is connected here, and
	    			// onConnected reads the location.
	    			buildGoogleApiClient ();
	    			// The client is built and connected here because onCreate did not build it
	    			// while permission was pending.
	    			objGoogleApiClient.connect ();
	    			
	    			final Location objLocation = objGoogleApiClient.isConnected () ? LocationServices.FusedLocationApi.getLastLocation(objGoogleApiClient) : null;					
	    			if (objLocation != null) 
	    			{
	    				getCurrentLocation (objLocation);
	    			}						
	            } 
	        	else 
	            {	        		
	        		// On denial the client was not built, so onStart and onStop keep skipping it.
	        		blnFineLocationGranted = false;
	            }
	            return;
	        }
	    }
	}

    //*************************************************************************************
    /**
     * callback when the Activity is about to be destroyed to save its state
     * 
     * @param	pobjOutState	the saved instance state   
     */
    //*************************************************************************************
	@Override
	protected void onSaveInstanceState (Bundle pobjOutState) 
	{
	    super.onSaveInstanceState (pobjOutState);
	    // onCreate checks only whether the restored bundle is non-null, not this key, when
	    // deciding to add the fragment.
	    pobjOutState.putBoolean   ("mainAdded", true);
	}	
	
	// *************************************************************************************
	/**
	 * @see com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks#onConnected(android.os.Bundle)
	 */
	// *************************************************************************************
	@Override
	public void onConnected (Bundle pobjBundle) 
	{
		// Reads the location only with permission; otherwise the connection is left unused.
		if (this.blnFineLocationGranted)
		{				
			// getLastLocation returns null when no fix is cached, and the check below then skips
			// the update.
			final Location objLocation = LocationServices.FusedLocationApi.getLastLocation (objGoogleApiClient);					
			if (objLocation != null) 
			{
				getCurrentLocation (objLocation);
			}								
		}
	}

	// *************************************************************************************
	/**
	 * @see com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener#onConnectionFailed(com.google.android.gms.common.ConnectionResult)
	 */
	// *************************************************************************************
	@Override
	public void onConnectionFailed (ConnectionResult pobjConnectionResult) 
	{
		
	}

	// *************************************************************************************
	/**
	 * @see com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks#onConnectionSuspended(int)
	 */
	// *************************************************************************************
	@Override
	public void onConnectionSuspended (int pintCause) 
	{
	}
	
    // *************************************************************************************
	/**
     * Synchronized method to build an instance of the GoogleApiClient
     */
    // *************************************************************************************
	protected synchronized void buildGoogleApiClient ()
	{
        // Registers this activity for both connection callbacks and adds only the LocationServices
        // API. The built client is not connected until connect is called.
        this.objGoogleApiClient = new GoogleApiClient.Builder (this)
                							                    				.addConnectionCallbacks (this)
													                    .addOnConnectionFailedListener (this)
													                    .addApi (LocationServices.API)
													                    .build ();
    }	
	
    // *************************************************************************************
	/**
	 * get the current location 
	 * @param pobjLocation	location to get 
	 */
    // *************************************************************************************
	private void getCurrentLocation (Location pobjLocation)
	{
		Utils.Log (TAG, "***************Getting Location***************");
		
		// Every value stored below comes from MapUtils getters built on this one Location.
		final MapUtils objMapUtils       = new MapUtils  (objActivity, pobjLocation);
		final String   strCurrentCountry = objMapUtils.getCurrentCountry ();
		
		StadiumFinderApplication.getInstance ().setLatitude  (objMapUtils.getLatitude  ());
		StadiumFinderApplication.getInstance ().setLongitude (objMapUtils.getLongitude ());
		StadiumFinderApplication.getInstance ().setLocation  (objMapUtils.getLocation  ());
				
		// Fetches the same private file again and replaces the shared editor, leaving the editor
		// used by setEnvironment behind.
		objStadiumFinderSharedPreferences = objActivity.getSharedPreferences ("StadiumFinderPreferences", Context.MODE_PRIVATE);
		objEditor               		  = objStadiumFinderSharedPreferences.edit ();
		
		// Staged only; it reaches the file at the commit at the end, after the application setters
		// have run.
		objEditor.putString ("currentCountry", strCurrentCountry);
		
		Utils.Log      (TAG, objActivity.getResources ().getString (R.string.text_country_code),  strCurrentCountry);
		
		// The location-derived country code, which is separate from the locale code stored by
		// setEnvironment.
		StadiumFinderApplication.getInstance ().setCountryCode (strCurrentCountry);
		StadiumFinderApplication.getInstance ().setLocality     (objMapUtils.getLocality ());
				
		objEditor.commit ();
	}
	
	// *************************************************************************************
	/**
     * Override the onBackPressed method to check for exiting the application
     */
    // *************************************************************************************
	@Override
	public void onBackPressed () 
	{
	    // Exits only if the previous press was under 2000 ms ago. Example: a press at 10000 shows
	    // the toast; a press at 11500 passes, since 12000 > 11500; a press at 12500 would show the
	    // toast again.
	    if (lngBackPressed + 2000 > System.currentTimeMillis()) 
	    {
	        super.onBackPressed ();
	    } 
	    else 
	    {
	        Toast.makeText (getBaseContext(), objActivity.getResources ().getString (R.string.text_press_once_again_to_exit), Toast.LENGTH_SHORT).show();
	    }
	    // Updated on every press, including the exiting one, so each press restarts the two-second
	    // window.
	    lngBackPressed = System.currentTimeMillis ();
	}
	
	// *************************************************************************************
	/**
     * Overide the current location for test purposes
     * 
     * @param  pobjLocation   Original location
     * 
     * @return objLocation    Override location
	 */
    // *************************************************************************************
	private Location overrideCurrentLocation (Location pobjLocation)
	{
		 	// Changes the passed Location in place and returns that same object, so the caller's
		 	// instance carries the test coordinates.
		 	Utils.Log (TAG, "*************** Override Location lat/lng coordinates ***************");
		 	
			Location objLocation = pobjLocation;
				
			objLocation.setLatitude (ProjectDoubleConstants.TEST_LATITUDE_US);
			objLocation.setLongitude (ProjectDoubleConstants.TEST_LONGITUDE_US);
			
			return objLocation;
	}
}
