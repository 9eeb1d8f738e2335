package com.galvalor.stadiumfinder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.classes.Venue;
import com.galvalor.stadiumfinder.resources.ProjectIntegerConstants;

/**
 * @description	This is the Map Locate Activity
 */
public class LocateActivity extends GalvaLorUtilsActivity
{
	// Logging tag
	/**
	 * @constant LOG_TAG		Logging tag
	 */
	private static final String LOG_TAG = "LocateActivity";
	
	// Global instance members
	/**
	 * @constant objGoogleMap	The default Google Map
	 */
	private GoogleMap objGoogleMap;
	
	/**
	 * @constant intZoom	The map zoom level
	 */
	private int intZoom = 0;

	/**
	 * @constant intLayer	The map layer
	 */
	private int intLayer = 0;

	/**
	 * @constant dblLatitude	The Stadium latitude
	 */
	private double dblLatitude = 0;

	/**
	 * @constant dblLongitude	The Stadium longitude
	 */
	private double dblLongitude = 0;

	/**
	 * @constant blnTrafficEnabled	A flag to indicate whether or
	 * 								not heavy traffic flow is enabled.
	 */
	private boolean blnTrafficEnabled = false;

	/**
	 * @constant objStadium	The Stadium
	 */
	private Stadium objStadium = null;
	
	
	/**
	 * @constant objVenue	The Venue
	 */
	private Venue objVenue = null;
	
	
	/**
	 * @description	onCreate lifecycle handler
	 */
	@Override
	public void onCreate(Bundle pobjSavedInstanceState)
	{
		super.onCreate(pobjSavedInstanceState);
		
		// Get the Parcelable Stadium object from the 
		// Intent extras bundle
		objStadium = getIntent().getExtras().getParcelable("stadium");
		
		// setupActionBar reads objStadium, so the stadium is taken from the extras first. An
		// intent without extras, or without "stadium", ends in a NullPointerException.
		setupActionBar();

		// The layout must contain the map fragment with id map that setUpMapIfNeeded looks up.
		setContentView(R.layout.map);
		
		// Get the stadium latitude and longitude
		this.dblLatitude = Double.parseDouble(objStadium.getLatitude());
		// parseDouble throws NumberFormatException for non-numeric text and NullPointerException
		// for null. Coordinates must be decimal strings such as "51.556".
		this.dblLongitude = Double.parseDouble(objStadium.getLongitude());
		
		// State is restored before setUpMapIfNeeded because setUpMap reads intLayer and
		// blnTrafficEnabled. A rotation therefore keeps the chosen layer and traffic setting.
		if (pobjSavedInstanceState != null)
		{
			// A layer of 0 means none was chosen. setUpMap then falls back to the "layers"
			// preference.
			intLayer = pobjSavedInstanceState.getInt("layer", 0);
			blnTrafficEnabled = pobjSavedInstanceState.getBoolean("trafficEnabled", false);
		}
		
		// Setup the GoogleMap
		setUpMapIfNeeded();
		
	} // end onCreate lifecycle handler

	/**
	 * @description	onResume lifecycle handler
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		
		// Setup the GoogleMap
		setUpMapIfNeeded();
		
		// Hide the progress spinner
    	objActivity.setProgressBarIndeterminateVisibility(false);
		
	}	// end onResume lifecycle handler
	
	/**
	 * @description	onPause lifecycle handler
	 */
	@Override
	public void onPause()
	{
		super.onPause();
	}	// end onPause lifecycle handler
	
	/**
	 * @description	onDestroy lifecycle handler
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}	// end onDestroy lifecycle handler
	
	/**
	 * @description	setUpMapIfNeeded subroutine
	 */
	private void setUpMapIfNeeded()
	{
		// Do a null check to confirm that we have not already instantiated the map.
		if (objGoogleMap == null)
		{
			// Try to obtain the Google map from the SupportMapFragment
			objGoogleMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
			// Check if we were successful in obtaining the map.
			if (objGoogleMap != null)
			{
				// getMap() can return null while the map is unavailable. onResume calls
				// setUpMapIfNeeded again to retry.
				setUpMap();
			}	// end if (objGoogleMap != null)
		}	// end if (objGoogleMap == null)
	}	// end setUpMapIfNeeded subroutine
	
    /**
     * @description	setupActionBar subroutine
     */
    private void setupActionBar()
    {
		// Set the action bar
	    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	    // Show home, home as up and title
	    getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
	    getSupportActionBar().setTitle(R.string.app_name);
	    getSupportActionBar().setSubtitle(objStadium.getStadiumName());
	    getSupportActionBar().setHomeButtonEnabled(true);	
    }	// end setupActionBar subroutine

	/**
	 * @description	setUpMap handler
	 */
	private void setUpMap()
	{
		// Set the custom info window adapter
		objGoogleMap.setInfoWindowAdapter(new StadiumInfoWindowAdapter());		
		
		// Only when no layer was chosen or restored is the stored preference read. Its default is
		// 1, the normal map.
		if (intLayer == 0)
		{
			intLayer = (objActivity.getSharedPreferences("StadiumFinderPreferences", Context.MODE_PRIVATE)).getInt("layers", ProjectIntegerConstants.LAYERS_NORMAL);
		}	// end if (intLayer == 0)
		
		Utils.Log(LOG_TAG, "Layer: " + intLayer);
		
		// Layers are 1 normal, 2 satellite, 3 normal with traffic forced on, 4 hybrid and 5
		// terrain. Any other value leaves map type and traffic unchanged, and intZoom keeps its
		// last value (0 on the first setup).
		switch (intLayer)
		{
			case ProjectIntegerConstants.LAYERS_NORMAL:
				objGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				objGoogleMap.setTrafficEnabled(blnTrafficEnabled);
				intZoom = ProjectIntegerConstants.GOOGLE_MAPS_ZOOM;
				break;
			case ProjectIntegerConstants.LAYERS_SATELLITE:
				objGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				objGoogleMap.setTrafficEnabled(blnTrafficEnabled);
				// Satellite zooms one level closer (17) than every other layer (16).
				intZoom = ProjectIntegerConstants.GOOGLE_MAPS_SATELLITE_ZOOM;
				break;
			case ProjectIntegerConstants.LAYERS_TRAFFIC:
				blnTrafficEnabled = true;
				objGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				objGoogleMap.setTrafficEnabled(true);
				intZoom = ProjectIntegerConstants.GOOGLE_MAPS_ZOOM;
				break;
			case ProjectIntegerConstants.LAYERS_HYBRID:
				objGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
				objGoogleMap.setTrafficEnabled(blnTrafficEnabled);
				intZoom = ProjectIntegerConstants.GOOGLE_MAPS_ZOOM;
				break;
			case ProjectIntegerConstants.LAYERS_TERRAIN:
				objGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
				objGoogleMap.setTrafficEnabled(blnTrafficEnabled);
				intZoom = ProjectIntegerConstants.GOOGLE_MAPS_ZOOM;
				break;
		}	//end switch
		
		// Every call recentres on the stadium at the layer's zoom, so changing layers discards the
		// user's panning and zooming.
		objGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(dblLatitude, dblLongitude), intZoom));
		// The title is the team name and the snippet the stadium name. StadiumInfoWindowAdapter
		// renders both. The marker of an earlier call is cleared first, so there is one.
		objGoogleMap.clear();
		objGoogleMap.addMarker(new MarkerOptions()
			.position(new LatLng(dblLatitude, dblLongitude))
				.title(objStadium.getTeamName())
				.snippet(objStadium.getStadiumName())
				.icon(BitmapDescriptorFactory.fromResource(R.drawable.stadium)));
	} // end handler setUpMap

	/**
	 * @description	onCreateOptionsMenu handler
	 * 
	 * @param	pobjMenu		The options menu
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu pobjMenu)
	{
		// Call the super method
		super.onCreateOptionsMenu(pobjMenu);
		
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.layers, pobjMenu);
				
	    return true;
	} // end onCreateOptionsMenu event handler
	
	/**
	 * @description	onOptionsItemSelected handler
	 * 
	 * @param	pobjMenuItem	The menu item the listener received
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem pobjMenuItem)
	{
		// Call the super method
		super.onOptionsItemSelected(pobjMenuItem);
		
		// This ID represents the Home or Up button.
		if (pobjMenuItem.getItemId() == android.R.id.home)
		{
			// Goto MainActivity
	        Intent objMainActivity = new Intent(this, MainActivity.class);
	        StadiumFinderApplication.getInstance().setGotoHome(true);
	        objMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(objMainActivity);
		}	// end if (pobjMenuItem.getItemId() == android.R.id.home)
		else	// Another menu option was selected
		{
			// Each layer choice turns traffic off first; only the traffic item turns it back on.
			this.blnTrafficEnabled = false;
			
			switch (pobjMenuItem.getItemId())
			{
				case R.id.hybrid:
					objGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
					this.intLayer = ProjectIntegerConstants.LAYERS_HYBRID;
					this.blnTrafficEnabled = false;
					intZoom = ProjectIntegerConstants.GOOGLE_MAPS_ZOOM;
					break;
				case R.id.normal:
					objGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					this.intLayer = ProjectIntegerConstants.LAYERS_NORMAL;
					this.blnTrafficEnabled = false;
					intZoom = ProjectIntegerConstants.GOOGLE_MAPS_ZOOM;
					break;
				case R.id.satellite:
					objGoogleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
					this.intLayer = ProjectIntegerConstants.LAYERS_SATELLITE;
					this.blnTrafficEnabled = false;
					intZoom = ProjectIntegerConstants.GOOGLE_MAPS_SATELLITE_ZOOM;
					break;
				case R.id.terrain:
					objGoogleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
					// Layer 5 is the terrain layer in setUpMap
					this.intLayer = ProjectIntegerConstants.LAYERS_TERRAIN;
					this.blnTrafficEnabled = false;
					intZoom = ProjectIntegerConstants.GOOGLE_MAPS_ZOOM;
					break;
				// Traffic sets layer 1, not 3, with blnTrafficEnabled true. setUpMap then shows
				// the normal map with traffic on, and a saved state restores the same pair.
				case R.id.traffic:
					objGoogleMap.setTrafficEnabled(true);
					this.intLayer = ProjectIntegerConstants.LAYERS_NORMAL;
					this.blnTrafficEnabled = true;
					intZoom = ProjectIntegerConstants.GOOGLE_MAPS_ZOOM;
					break;
			}	// end switch (pobjMenuItem.getItemId())
			// setUpMap reapplies the map type from intLayer and resets the camera. An item
			// matching no case leaves intLayer unchanged but turns traffic off.
			setUpMap();
		}		
		
	    		
		return true;
	}	// end onOptionsItemSelected event handler
	
	/**
	 * @description	onSaveInstanceState handler
	 * 
	 * @param	pobjSavedInstanceStateBundle		The bundle containing activity information
	 */
	@Override
	protected void onSaveInstanceState(Bundle pobjSavedInstanceStateBundle)
	{
		// Call the super class method
		super.onSaveInstanceState(pobjSavedInstanceStateBundle);
		
		// Put the current layer and traffic setting in the bundle
		pobjSavedInstanceStateBundle.putInt("layer", intLayer);
		// These keys must match the ones read in onCreate, or the layer falls back to the
		// preference after a restart.
		pobjSavedInstanceStateBundle.putBoolean("trafficEnabled", blnTrafficEnabled);
	} // end onSaveInstanceState handler
	
    /**
     * @description	Custom InfoWindowAdapter class
     */
    class StadiumInfoWindowAdapter implements GoogleMap.InfoWindowAdapter
	{
       	// let's create the view for the map
		// onto which we will put each part of the
		// info view
		private final View objWindow = getLayoutInflater().inflate(R.layout.locate_info, null);

		@Override
		public View getInfoWindow(Marker marker)
		{
			// One inflated view is reused for every marker. render overwrites both fields each
			// time, so no text from an earlier marker remains.
			render(marker, objWindow);
			return objWindow;
		}

		@Override
		public View getInfoContents(Marker marker)
		{
			// getInfoWindow always returns a view, which replaces the whole default window. This
			// method is therefore never used for content.
			return null;
		}
		
		/**
		 * @description	This method sets the UI title and 
		 * 				snippet with the marker's title
		 * 				and snippet.
		 * 
		 * @param	pobjMarker		The marker to be rendered
		 * @param	pobjView		The view to be rendered
		 * 
		 * @return	None
		 */
		private void render(Marker pobjMarker, View pobjView)
		{
			// Set the info window title
			String strTitle = pobjMarker.getTitle();
			TextView txtTitleUI = ((TextView) pobjView.findViewById(R.id.titleTextView));
			
			if(strTitle != null)
			{
				// Spannable string allows us to edit the formatting of the text.
				SpannableString strTitleText = new SpannableString(strTitle);
				// The span covers the whole title, for example 0 to 7 for a seven-character name.
				strTitleText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, strTitleText.length(), 0);
				txtTitleUI.setText(strTitleText);
			}	// end if(strTitle != null)
			else	// strTitle == null
			{
				// The text is cleared rather than left alone, because the reused view could still
				// hold another marker's title.
				txtTitleUI.setText("");				
			}	// end else ... strTitle == null
			
			// Set the info window snippet
			String strSnippet = pobjMarker.getSnippet();
			TextView txtSnippetUI = ((TextView) pobjView.findViewById(R.id.snippetTextView));
			
			if (strSnippet != null)
			{
				// Another spannable string to format the snippet text.
				SpannableString strSnippetText = new SpannableString(strSnippet);
				strSnippetText.setSpan(new ForegroundColorSpan(Color.GRAY), 0, strSnippet.length(), 0);
				txtSnippetUI.setText(strSnippetText);				
			}	// end if(strSnippet != null)
			else	// strSnippet == null
			{
				// The snippet is cleared too, so a marker without one does not show the previous
				// marker's snippet.
				txtSnippetUI.setText("");				
			}	// end else ... strSnippet == null
		}	// end render subroutine
		
	} // end class StadiumInfoWindowAdapter

} // end LocateActivity class
