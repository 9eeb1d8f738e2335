/*
 * A list fragment that shows favorite countries using the fragment_favorite_countries layout. Its
 * adapter is supplied from outside through setAdapter, and the inherited objState restores the
 * list's scroll state on each resume.
 */
package com.galvalor.stadiumfinder.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.sportsvaultutils.fragments.GalvaLorUtilsListFragment;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.adapters.FavoriteCountriesAdapter;

public class FavoriteCountriesFragment extends GalvaLorUtilsListFragment
{
	private static final String TAG = "FavoriteCountriesFragment";

	private FavoriteCountriesAdapter objAdapter;
	
    @Override
    public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer, Bundle pobjSavedInstanceStateBundle)
    {
    	return pobjInflater.inflate(R.layout.fragment_favorite_countries, null);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        
    	if (objState != null)
        {
			objListView.onRestoreInstanceState(objState);
		}		
    }
      
	/**
	 * Dereferences the inherited objListView, so it can only be called once that field has been
	 * set.
	 */
	public void setAdapter(FavoriteCountriesAdapter pobjAdapter)
	{
		objAdapter = pobjAdapter;
		
		objListView.setAdapter(objAdapter);
	}
}
