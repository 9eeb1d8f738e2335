package com.galvalor.stadiumfinder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Place;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.resources.ProjectIntegerConstants;
import com.galvalor.stadiumfinder.tasks.NearbyLocationsTask;

import java.text.ParseException;
import java.util.ArrayList;

//*****************************************************************************************
/**
 * The NearbyLocationsActivity class performs the processing for locating the 
 * nearby location and marking the places on the Google Map object
 * 
 */
//*****************************************************************************************
public class NearbyLocationsActivity extends GalvaLorUtilsActivity
{
	/**
	 * Holds the most recently started search task. Each click replaces it.
	 */
	private NearbyLocationsTask 	objTask                   = null;
	private final static String 	TAG                       = "NearbyLocationsActivity";
	private StringBuilder 			strAddress;

	/**
	 * strPlaceType and strPlaceTypeName are parallel arrays. The spinner shows names, and the same
	 * index selects the type sent to the search, so both resources need the same length and order.
	 */
	private String[] 				strPlaceType     = null;
	private String[] 				strPlaceTypeName = null;
	
	private String 					strType;
	/**
	 * The radius is kept as a string because it is passed as text to NearbyLocationsTask.
	 */
	private String 					strGoogleMapsRadiusValue;	
	
	/**
	 * Kept in a field because onLoaded later reads it to pick the marker icon.
	 */
	private int     				intSelectedPosition;
	private int     				intZoom;		
		
	/**
	 * Stadium coordinates, parsed once in onCreate and reused to redraw the stadium marker.
	 */
	private double 					dblLatitude        = 0;
	private double 					dblLongitude       = 0;
	
	private boolean		 			blnAvailabilityStatus = false;
		
	private Stadium					objStadium;
	private Spinner 				sprPlaceType;
	private Button       			btnFind;
	private GoogleMap 				objGoogleMap;
	private Place					objPlace;
	private LatLng 					objLatLng;
	
	private ArrayList<Place> 		lstPlaces;	
	
    //*************************************************************************************
    /**
     * Called when the activity is first created. This is where you should do all of your 
     * normal static set up: 
     * <pre>
     *               - create views
     *               - bind data to lists
     *               - initialize variables used by the activity
     * </pre>
     */
    //*************************************************************************************
	@Override
	public void onCreate (Bundle pobjSavedInstanceState) 
	{
		super.onCreate (pobjSavedInstanceState);

		// ***************************************************************************************************
		// Get the venue passed in via the Parcelable object
		// ***************************************************************************************************
		this.objStadium = getIntent ().getExtras ().getParcelable ("stadium");
		
		// The stadium must carry numeric latitude and longitude strings. parseDouble throws
		// NumberFormatException on malformed text and NullPointerException on null.
		this.dblLatitude  = Double.parseDouble (objStadium.getLatitude  ());
		this.dblLongitude = Double.parseDouble (objStadium.getLongitude ());
		
		// Must run after objStadium is read, because the subtitle is the stadium name.
		setupActionBar ();
		
		setContentView (R.layout.activity_nearby_locations);

		// The same private preferences file MainActivity writes to.
		SharedPreferences objStadiumFinderSharedPreferences = this.objActivity.getSharedPreferences ("StadiumFinderPreferences", Context.MODE_PRIVATE);

		// Falls back to 3000 when "nearbyLocationsRange" has never been stored.
		final int intGoogleMapsRadiusValue = objStadiumFinderSharedPreferences.getInt ("nearbyLocationsRange", ProjectIntegerConstants.NEARBY_LOCATIONS_RANGE_3000);		
		strGoogleMapsRadiusValue = String.valueOf (intGoogleMapsRadiusValue);
		Utils.Log (TAG, "strGoogleMapsRadiusValue: " + strGoogleMapsRadiusValue);

		this.btnFind 	 	   = (Button) findViewById (R.id.btnFind);

		this.strPlaceType     = getResources ().getStringArray (R.array.placeTypes);
		this.strPlaceTypeName = getResources ().getStringArray (R.array.placeTypeNames);

		// The adapter shows display names only. The matching query type is looked up by position
		// on click.
		final ArrayAdapter<String> objAdapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, this.strPlaceTypeName);

		this.sprPlaceType = (Spinner) findViewById (R.id.sprPlaceType);
		this.sprPlaceType.setAdapter (objAdapter);

		// Large screens zoom one level closer: 14 versus 13.
		if (Utils.isLargeScreenDevice (objActivity))
		{
			this.intZoom = ProjectIntegerConstants.NEARBY_LOCATIONS_ZOOM_LARGE;
		}
		else
		{
			this.intZoom = ProjectIntegerConstants.NEARBY_LOCATIONS_ZOOM_SMALL;
		}
	}

	// ************************************************************************************
	/**
	 * Sets up the map and the click listener for the find button
	 */
	// ************************************************************************************
	@Override
	public void onResume ()
	{
		// The find listener is set again on every resume, replacing the previous one. On click it
		// stores the spinner position and the matching strPlaceType entry, and onLoaded reads both
		// later.
		super.onResume ();
		
		// *******************************************************************************
		// Try to obtain the map from the MapFragment.
		// *******************************************************************************
        setUpMapIfNeeded ();

		// Setting click event listener for the find button
		this.btnFind.setOnClickListener (new View.OnClickListener () 
		{
			// -----------------------------------------------------------------------------------
			/**
			 * callback method for button click
			 * @param	pobjView	View that was clicked
			 */
			// -----------------------------------------------------------------------------------
			@Override
			public void onClick (View pobjView) 
			{
				// ***********************************************************************
				// Get selected position of Spinner
				// ***********************************************************************
				intSelectedPosition = sprPlaceType.getSelectedItemPosition ();

				// ***********************************************************************
				// Get type of the selected place
				// ***********************************************************************
				strType = strPlaceType [intSelectedPosition];

				// ***********************************************************************
				// Execute the NearbyLocationsTask AsyncTask to get the available Google Places
				// ***********************************************************************				
				// A search still running is cancelled, so its results never get this selection
				if (objTask != null)
				{
					objTask.cancel (false);
				}
				objTask = (NearbyLocationsTask) new NearbyLocationsTask (objActivity, new PlaceLoadedListener (lstPlaces), objStadium, strType, strGoogleMapsRadiusValue, "results").execute ();
			}
		});
	}

	//*************************************************************************************
    /**
     * Set up the action bar for Home and enable the sub title for the activity if available
     */
    //*************************************************************************************
	private void setupActionBar ()
	{
		getSupportActionBar ().setDisplayHomeAsUpEnabled (true);
		getSupportActionBar ().setDisplayOptions ( ActionBar.DISPLAY_SHOW_HOME   | 
				                                   ActionBar.DISPLAY_HOME_AS_UP  | 
				                                   ActionBar.DISPLAY_SHOW_TITLE);
		getSupportActionBar ().setTitle     (R.string.app_name);
		getSupportActionBar ().setSubtitle  (this.objStadium.getStadiumName ());
		getSupportActionBar ().setHomeButtonEnabled (true);
	}
	
    // ************************************************************************************
    /**
     * Sets up the map if it is possible to do so
     * This method will only be called once when the map is first instantiated. 
     */
    // ************************************************************************************
    private void setUpMapIfNeeded () 
    {
        // ********************************************************************************
        // Do a null check to confirm that we have not already instantiated the map.
        // ********************************************************************************
        if (this.objGoogleMap == null) 
        {
            // *****************************************************************************
            // Try to obtain the map from the MapFragment.
            // *****************************************************************************
        	this.objGoogleMap = ((MapFragment) getFragmentManager ().findFragmentById (R.id.map)).getMap ();
            
            // *****************************************************************************
            //  Check if we were successful in obtaining the map.
            // *****************************************************************************
            if (this.objGoogleMap != null) 
            {
            	// Runs only while objGoogleMap was null. Once a map is obtained, later resumes
            	// skip setup and keep the existing markers.
            	setUpMap ();
            }
        }
    }
    
    // **************************************************************************************
    /**
     * Set up the map
     */
    // **************************************************************************************
    private void setUpMap () 
    {
    	// Clears any earlier markers so the stadium marker is the only overlay after setup.
    	this.objGoogleMap.clear ();

    	// *********************************************************************************
    	// Show the current location in Google Map
    	// *********************************************************************************
    	this.objGoogleMap.setMyLocationEnabled (true);
    	
    	// *********************************************************************************
    	// Zoom in Google Map
    	// *********************************************************************************
    	this.objGoogleMap.getUiSettings ().setZoomControlsEnabled  (true);  
    	this.objGoogleMap.getUiSettings ().setZoomGesturesEnabled  (true);
        this.objGoogleMap.setMapType (GoogleMap.MAP_TYPE_NORMAL);
        
        // Traffic is shown by default on this map.
        this.objGoogleMap.setTrafficEnabled (true);
        
        // The stadium position is stored in objLatLng; the camera and stadium marker both use it.
        this.objLatLng = new LatLng (this.dblLatitude,  this.dblLongitude);

    	// ***************************************************************************************************
    	// Move the camera to the stadium location and zoom in
    	// ***************************************************************************************************
        this.objGoogleMap.moveCamera (CameraUpdateFactory.newLatLngZoom (new LatLng (this.objLatLng.latitude,  this.objLatLng.longitude), intZoom));
        
        // ***************************************************************************************************
    	// Creating a marker
        // ***************************************************************************************************
    	MarkerOptions objMarkerOptions = new MarkerOptions ();

    	// ***************************************************************************************************
    	// Setting the position for the marker
        // ***************************************************************************************************
    	objMarkerOptions.position (new LatLng (this.dblLatitude,  this.dblLongitude));

    	// ***************************************************************************************************
    	// Setting the title for the marker. This will be displayed on taping the marker
        // ***************************************************************************************************
    	objMarkerOptions.title (this.objStadium.getTeamName ());

    	// ***************************************************************************************************
    	//  Setting the snippet for the marker. This will be displayed on taping the marker
    	// ***************************************************************************************************
    	objMarkerOptions.snippet (this.objStadium.getStadiumName ());

    	// ***************************************************************************************************
    	//  Setting the icon for the marker
        // ***************************************************************************************************
    	objMarkerOptions.icon (BitmapDescriptorFactory.fromResource (R.drawable.stadium));
    	
    	// ***************************************************************************************************
    	//  Adding marker on the Google Map
        // ***************************************************************************************************
     	this.objGoogleMap.addMarker (objMarkerOptions);
    }

	// **************************************************************************************
	/**
	 * display the menu if the option is selected
	 * @param	pobjMenu		item menu settings
	 * 
	 * @return	boolean			true if successful
	 */
	// **************************************************************************************
	@Override
	public boolean onCreateOptionsMenu (Menu pobjMenu) 
	{
		// No menu items are inflated. Returning true still lets the (empty) menu be shown.
		super.onCreateOptionsMenu (pobjMenu);
		return true;
	}

	// **************************************************************************************
	/**
	 * if the menu was selected return a boolean variable
	 * @param	pobjMenuItem		the menu item to process
	 * 
	 * @return	boolean 			true if successful
	 */
	// **************************************************************************************
	@Override
	public boolean onOptionsItemSelected (MenuItem pobjMenuItem) 
	{
		super.onOptionsItemSelected (pobjMenuItem);
		
		switch (pobjMenuItem.getItemId ()) 
		{
			case android.R.id.home:
				
				// FLAG_ACTIVITY_CLEAR_TOP returns to an existing MainActivity by finishing the
				// activities above it, instead of stacking a new copy.
				final Intent objMainActivity = new Intent (this, MainActivity.class);
				
				// The application-wide home flag is set before MainActivity starts, so it is
				// already visible when MainActivity starts.
				StadiumFinderApplication.getInstance ().setGotoHome        (true);
				objMainActivity.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity (objMainActivity);
				break;
		}
		// Every item is reported as handled, including ones this switch ignores.
		return true;
	}
	
	// **************************************************************************************
	/**
	 * Loaded Listener Class for obtaining the list of places returned from the Google Places API
	 * 
	 */
	// **************************************************************************************
	private class PlaceLoadedListener implements GalvaLorUtilsTask.LoadedListener
	{

		// -------------------------------------------------------------------------------
		/**
		 * Creates the listener
		 * 
		 * @param plstPlaces	List of places
		 */
		// -------------------------------------------------------------------------------
		public PlaceLoadedListener (ArrayList<Place> plstPlaces)
		{
		}

		// ********************************************************************
		/**
		 * OnLoaded call from the task execute method
		 * @param plstList		list of items to process
		 * @throws				ParseException 
		 */
		// ********************************************************************
		@Override
		public void onLoaded (ArrayList<?> plstList) throws ParseException 
		{
			// -----------------------------------------------------------------------------------
			// Store the loaded places
			// -----------------------------------------------------------------------------------			
			lstPlaces = (ArrayList<Place>) plstList;
			
			// The loaded list is published app-wide, and the loading flag is cleared even when the
			// list is empty.
			StadiumFinderApplication.getInstance ().setPlaces (lstPlaces);
			StadiumFinderApplication.getInstance ().setPlacesLoading (false);
			
			// ********************************************************************
			// Clears all markers, lines, and overlays from the map
			// ********************************************************************
			objGoogleMap.clear ();
			
			 // clear() removed the stadium marker, so it is redrawn before the place markers. With
			 // an empty list only this marker remains.
			 objLatLng = new LatLng (dblLatitude,  dblLongitude);

		    	// ***************************************************************************************************
		    	// Move the camera to the stadium location and zoom in
		    	// ***************************************************************************************************
		        objGoogleMap.moveCamera (CameraUpdateFactory.newLatLngZoom (new LatLng (objLatLng.latitude,  objLatLng.longitude), intZoom));
		        
		        // ***************************************************************************************************
		    	// Creating a marker
		        // ***************************************************************************************************
		    	MarkerOptions objMarkerOptions = new MarkerOptions ();

		    	// ***************************************************************************************************
		    	// Setting the position for the marker
		        // ***************************************************************************************************
		    	objMarkerOptions.position (new LatLng (dblLatitude,  dblLongitude));

		    	// ***************************************************************************************************
		    	// Setting the title for the marker. This will be displayed on taping the marker
		        // ***************************************************************************************************
		    	objMarkerOptions.title (objStadium.getTeamName ());

		    	// ***************************************************************************************************
		    	//  Setting the snippet for the marker. This will be displayed on taping the marker
		    	// ***************************************************************************************************
		    	objMarkerOptions.snippet (objStadium.getStadiumName ());

		    	// ***************************************************************************************************
		    	//  Setting the icon for the marker
		        // ***************************************************************************************************
		    	objMarkerOptions.icon (BitmapDescriptorFactory.fromResource (R.drawable.stadium));
		    	
		    	// ***************************************************************************************************
		    	//  Adding marker on the Google Map
		        // ***************************************************************************************************
		     	objGoogleMap.addMarker (objMarkerOptions);

			// Uses strType and intSelectedPosition as they are when the results arrive. A second
			// click cancels the earlier task, so only the latest selection's results arrive.
			for (int intCurrentPlace = 0; intCurrentPlace < lstPlaces.size (); intCurrentPlace++) 
			{				
				// For a "parking" search (any letter case), only names containing "park" are kept.
				// For example, "Main St Parking" is shown and "City Garage" is skipped.
				objPlace = lstPlaces.get (intCurrentPlace);

				// ********************************************************************
				// For parking only show places whose name contains "park"
				// ********************************************************************
				if (strType.equalsIgnoreCase ("parking") && !Utils.containsIgnoreCase (objPlace.getName (),"park"))				
				{
					continue;
				}

				// ********************************************************************
				// Creating a marker
				// ********************************************************************
				objMarkerOptions = new MarkerOptions ();

				// ********************************************************************
				// Get place from the list matching the current place
				// ********************************************************************
				objPlace = lstPlaces.get (intCurrentPlace);

				// ********************************************************************
				// Get latitude of the place from Place object
				// ********************************************************************
				double lat = Double.parseDouble (objPlace.getLatitude ());

				// ********************************************************************
				// Get longitude of the place from Place object
				// ********************************************************************
				double lng = Double.parseDouble (objPlace.getLongitude ());

				// ********************************************************************
				// Get latitude and longitude of the place
				// ********************************************************************
				LatLng objPlaceLatLng = new LatLng (lat, lng);

				// ********************************************************************
				// Setting the position for the marker
				// ********************************************************************
				objMarkerOptions.position (objPlaceLatLng);

				// ********************************************************************
				// Get name of the place from Place object
				// ********************************************************************
				objMarkerOptions.title (objPlace.getName());

				// ********************************************************************
				// Setting the content of the infowindow of the marker
				// ********************************************************************
				objMarkerOptions.snippet (objPlace.getVicinity ());

				// -----------------------------------------------------------------------------------
				// get the the appropriate marker based on the placeType
				// -----------------------------------------------------------------------------------
				switch (intSelectedPosition)
				{
					// Case numbers follow the order of the placeTypes array. A position above 7
					// sets no icon, so the marker keeps the default icon.
					case 0:
					{
						// ATM icon
						objMarkerOptions.icon (BitmapDescriptorFactory.fromResource (R.drawable.atm));
						break;
					}
					case 1:
					{
						// Bar icon
						objMarkerOptions.icon (BitmapDescriptorFactory.fromResource (R.drawable.bar));
						break;
					}
					case 2:
					{
						// Cafeteria icon
						objMarkerOptions.icon (BitmapDescriptorFactory.fromResource (R.drawable.cafeteria));
						break;
					}
					case 3:
					{
						// Gas station icon
						objMarkerOptions.icon (BitmapDescriptorFactory.fromResource (R.drawable.gas_station));
						break;
					}
					case 4:
					{
						// Hotel icon
						objMarkerOptions.icon (BitmapDescriptorFactory.fromResource (R.drawable.hotel));
						break;
					}
					case 5:
					{
						// Car park icon
						objMarkerOptions.icon (BitmapDescriptorFactory.fromResource (R.drawable.car_park));
						break;
					}
					case 6:
					{
						// Restaurant icon
						objMarkerOptions.icon (BitmapDescriptorFactory.fromResource (R.drawable.restaurant));
						break;
					}
					case 7:
					{
						// Railway station icon
						objMarkerOptions.icon (BitmapDescriptorFactory.fromResource (R.drawable.railway_station));						
						break;
					}
				}

				// ********************************************************************
				// Adding marker on the Google Map
				// ********************************************************************
				objGoogleMap.addMarker (objMarkerOptions);
			}
		}
	}	
}
