/*
 * Lists the sections of one stadium and opens a gallery search for a tapped section. The stadium
 * comes from the host activity's intent extras under the key "stadium". onResume starts a
 * SectionsTask for it for as long as lstSections is null, and the task's
 * SectionsListLoadedListener stores the result in the field, in a new adapter and on the
 * application. A row tap builds search strings from the stadium and section names and starts
 * GalleryListActivity with them.
 */
package com.galvalor.stadiumfinder.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.galvalor.sportsvaultutils.fragments.GalvaLorUtilsListFragment;
import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.stadiumfinder.GalleryListActivity;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.adapters.SectionsAdapter;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Section;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.tasks.SectionsTask;

import java.text.ParseException;
import java.util.ArrayList;

public class SectionsFragment extends GalvaLorUtilsListFragment
{
	private String TAG = "SectionsFragment";

	private Context objContext;

	private Bundle objExtras = null;

	private ArrayList<Section> lstSections;

	// The running sections load task
	private SectionsTask objTask = null;
	private SectionsAdapter objAdapter = null;

	private Stadium objStadium = null;

	@Override
	public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer, Bundle pobjSavedInstanceStateBundle)
	{		
		// The null root means no parent layout parameters are applied to the inflated view.
		return pobjInflater.inflate(R.layout.activity_sections, null);
	}

	@Override
	public void onActivityCreated(Bundle pobjSavedInstanceStateBundle)
	{
		super.onActivityCreated(pobjSavedInstanceStateBundle);
				
		objListView = getListView();
		objListView.setOnItemClickListener(objSectionsViewListener);

		objExtras = getActivity().getIntent().getExtras();

		if (objExtras != null)
		{
			// objStadium stays null when the intent has no extras, and setupActionBar and the
			// click listener both read it, so the host intent has to carry a stadium.
			objStadium = objExtras.getParcelable("stadium");
		}

		setupActionBar();
	}

	@Override
	public void onResume()
	{
		super.onResume();	
	    
	    // Load the sections if they haven't been loaded yet
		if (lstSections == null)
		{
		    objTask = (SectionsTask) new SectionsTask(getActivity(), new SectionsListLoadedListener(lstSections),
		    		"pictures", objStadium).execute();
		}
		
		// Restores the list's saved scroll state when one is held.
		if (objState != null)
		{
			objListView.onRestoreInstanceState(objState);
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// A destroyed fragment has no activity for the loaded list; on a turned screen the new
		// fragment loads the sections again. The task is left to finish, so its request is not cut.
		if (objTask != null)
		{
			objTask.cancel(false);
		}
	}

	/**
	 * The host has to be an AppCompatActivity with a support action bar; the title is the app name
	 * and the subtitle is the stadium name.
	 */
	private void setupActionBar()
    {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME |
        		ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(objStadium.getStadiumName());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
    }

	AdapterView.OnItemClickListener objSectionsViewListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> pobjListView, View pobjView, int pintPosition, long plngCode)
        {
			// Spaces become plus signs, e.g. "Old Trafford" becomes "Old+Trafford"; the section
			// name is passed unchanged.
			String strSearchStringVenue = objStadium.getStadiumName().replace(" ", "+");
			// The adapter is built from this same list, so the tapped position indexes it
			// directly.
			String strSearchStringSection = lstSections.get(pintPosition).getSection();

			Intent objGalleryListActivity = new Intent(getActivity(), GalleryListActivity.class);

			objGalleryListActivity.putExtra("stadium", objStadium);
			objGalleryListActivity.putExtra("searchStringVenue", strSearchStringVenue);
			objGalleryListActivity.putExtra("searchStringSection", strSearchStringSection);

			getActivity().startActivity(objGalleryListActivity);		
        }
    };
            	    
	// Return screen data when task has completed
	private class SectionsListLoadedListener implements GalvaLorUtilsTask.LoadedListener
	{
		public SectionsListLoadedListener(ArrayList<Section> plstSections)
		{
			lstSections = plstSections;
		}

		@Override
		public void onLoaded(ArrayList<?> plstList)
		{
			lstSections = (ArrayList<Section>) plstList;

			// An empty result sets no adapter, but the empty list is still stored, so onResume
			// does not load again.
			if (lstSections.size() > 0)
			{
				objAdapter = new SectionsAdapter(getActivity(), lstSections);
				objListView.setAdapter(objAdapter);
			}
	        
			// Shares the loaded sections through the application singleton, empty or not.
			StadiumFinderApplication.getInstance().setSections(lstSections);
		}
	}
	
	public interface OnSectionSelectedListener
	{
		void onSectionSelected(Section pobjSection) throws ParseException;
	}	
}
