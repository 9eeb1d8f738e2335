// Stand-in for Google Play services' GoogleMap (Play services cannot be had here).
// Draws nothing; it keeps what it is given: map type, traffic flag, camera position, markers and
// info window adapter. getMarkers and getInfoWindowAdapter are the stand-in's own, for tests.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap
{
	public static final int MAP_TYPE_NONE      = 0;
	public static final int MAP_TYPE_NORMAL    = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_TERRAIN   = 3;
	public static final int MAP_TYPE_HYBRID    = 4;

	private final UiSettings        objUiSettings     = new UiSettings ();
	private final ArrayList<Marker> lstMarkers        = new ArrayList<Marker> ();
	private int                     intMapType        = MAP_TYPE_NORMAL;
	private boolean                 blnTrafficEnabled = false;
	private CameraPosition          objCameraPosition = new CameraPosition (new LatLng (0, 0), 0);
	private InfoWindowAdapter       objInfoWindowAdapter;

	GoogleMap ()
	{
	}

	public void setMapType (int pintMapType)
	{
		intMapType = pintMapType;
	}

	public int getMapType ()
	{
		return intMapType;
	}

	public void setTrafficEnabled (boolean pblnEnabled)
	{
		blnTrafficEnabled = pblnEnabled;
	}

	public boolean isTrafficEnabled ()
	{
		return blnTrafficEnabled;
	}

	/**
	 * There is no location layer to show.
	 */
	public void setMyLocationEnabled (boolean pblnEnabled)
	{
	}

	public UiSettings getUiSettings ()
	{
		return objUiSettings;
	}

	public void moveCamera (CameraUpdate pobjCameraUpdate)
	{
		objCameraPosition = pobjCameraUpdate.objCameraPosition;
	}

	public CameraPosition getCameraPosition ()
	{
		return objCameraPosition;
	}

	public Marker addMarker (MarkerOptions pobjMarkerOptions)
	{
		final Marker objMarker = new Marker (pobjMarkerOptions);
		lstMarkers.add (objMarker);
		return objMarker;
	}

	/**
	 * The markers on the map, oldest first.
	 */
	public List<Marker> getMarkers ()
	{
		return lstMarkers;
	}

	/**
	 * Removes every marker.
	 */
	public void clear ()
	{
		lstMarkers.clear ();
	}

	public void setInfoWindowAdapter (InfoWindowAdapter pobjInfoWindowAdapter)
	{
		objInfoWindowAdapter = pobjInfoWindowAdapter;
	}

	public InfoWindowAdapter getInfoWindowAdapter ()
	{
		return objInfoWindowAdapter;
	}

	public interface InfoWindowAdapter
	{
		View getInfoWindow (Marker pobjMarker);

		View getInfoContents (Marker pobjMarker);
	}
}
