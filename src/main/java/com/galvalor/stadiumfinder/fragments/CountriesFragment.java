package com.galvalor.stadiumfinder.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galvalor.sportsvaultutils.fragments.GalvaLorUtilsListFragment;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.adapters.CountriesAdapter;
import com.galvalor.stadiumfinder.classes.Country;

import java.text.ParseException;

/**
 * Lists countries and passes each tap to the host activity through OnCountrySelectedListener.
 */
public class CountriesFragment extends GalvaLorUtilsListFragment
{
	private static final String TAG = "CountriesFragment";

	private OnCountrySelectedListener objListener;
	private CountriesAdapter objAdapter;
	
	private Bundle objExtras=null;

    @Override
    public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer, Bundle pobjSavedInstanceStateBundle)
    {
    	return pobjInflater.inflate(R.layout.fragment_countries, null);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    /** This interface must be implemented by activities that contain this fragment to allow an interaction in this fragment to be communicated to the activity. */
    public interface OnCountrySelectedListener
    {
        /** Called by this class when an item is selected. */
        public void onCountrySelected(Country pobjCountry) throws ParseException;
    }

    @Override
    public void onAttach(Activity pobjActivity)
    {
        super.onAttach(pobjActivity);

        // This makes sure that the container activity has implemented the callback interface. If not, it throws an exception
        try
        {
            // Fails when the fragment is attached, not on the first tap, if the host does not
            // implement the listener.
            objListener = (OnCountrySelectedListener) pobjActivity;
        }
        catch (ClassCastException e)
        {
            throw new ClassCastException(pobjActivity.toString() + " must implement OnCountrySelectedListener");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        
		// Reapplies the adapter last given to setAdapter on every resume, then restores the saved
		// list state from objState.
		setAdapter(objAdapter);
		
    	if (objState != null)
		{
			objListView.onRestoreInstanceState(objState);
		}		
    }

    @Override
    public void onListItemClick(ListView pobjListview, View pobjView, int pintPosition, long plngId)
    {
        try
		{
			// The tap position indexes getCountries() directly, so that list must match the
			// adapter's rows. A ParseException is only printed, and the row is still highlighted.
			objListener.onCountrySelected(objAdapter.getCountries().get(pintPosition));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
        
        // Highlight the selected item
        getListView().setItemChecked(pintPosition, true);
    }

	/**
	 * objListView must already exist, so call this only after the view is created.
	 */
	public void setAdapter(final CountriesAdapter pobjAdapter)
	{
		objAdapter = pobjAdapter;
		
		objListView.setAdapter(objAdapter);
	}
}
