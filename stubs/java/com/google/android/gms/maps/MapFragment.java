// Stand-in for Google Play services' MapFragment (Play services cannot be had here).
// A framework Fragment that shows a plain light view in place of map tiles and hands out one
// stand-in GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment
{
	private final GoogleMap objGoogleMap = new GoogleMap ();

	@Override
	public View onCreateView (LayoutInflater pobjInflater, ViewGroup pobjContainer, Bundle pobjSavedInstanceState)
	{
		final FrameLayout objMapView = new FrameLayout (getActivity ());
		objMapView.setBackgroundColor (Color.rgb (232, 236, 224));
		return objMapView;
	}

	public GoogleMap getMap ()
	{
		return objGoogleMap;
	}
}
