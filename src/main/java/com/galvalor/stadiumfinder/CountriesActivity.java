package com.galvalor.stadiumfinder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.sportsvaultutils.application.GalvaLorUtilsApplication;
import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.adapters.CountriesAdapter;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Country;
import com.galvalor.stadiumfinder.fragments.CountriesFragment;
import com.galvalor.stadiumfinder.tasks.CountriesTask;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * This is the class to represent the Countries page
 * 
 * User can select a country here so he/she would be taken to the list of leagues for that country
 * 
 */
public class CountriesActivity extends GalvaLorUtilsActivity implements CountriesFragment.OnCountrySelectedListener {
	private static final String TAG = "CountriesActivity";

	private ArrayList<Country> lstCountries;
	private CountriesFragment objCountriesFragment;
	private CountriesAdapter objAdapter = null;
	private CountriesTask objTask = null;
	private Country objCountry = null;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.galvalor.sportsvaultutils.GalvaLorUtilsActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle pobjSavedInstanceState) {
		super.onCreate(pobjSavedInstanceState);
		// The flag is cleared on every create, so a load left flagged by an earlier instance does
		// not stop onResume from starting a new one.
		StadiumFinderApplication.getInstance().setCountriesLoading(false);

		setupActionBar();

		setContentView(R.layout.activity_countries);
		// Check that the activity is using the layout version with
		// the fragment_container FrameLayout
		if (findViewById(R.id.fragment_container) != null) {

			// A re-created activity gets its fragment back from the FragmentManager, in the
			// container, and keeps it instead of adding another
			objCountriesFragment = (CountriesFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
			if (objCountriesFragment == null) {
				// Create a new Fragment to be placed in the activity layout
				objCountriesFragment = new CountriesFragment();
				// In case this activity was started with special instructions from
				// an Intent,
				// pass the Intent's extras to the fragment as arguments
				objCountriesFragment.setArguments(getIntent().getExtras());
				// Add the fragment to the 'fragment_container' FrameLayout
				getFragmentManager().beginTransaction().add(R.id.fragment_container, objCountriesFragment).commit();
			}
		} else {
			// A layout without the container already declares the fragment, so it is looked up
			// instead of added.
			objCountriesFragment = (CountriesFragment) getFragmentManager().findFragmentById(R.id.countries_fragment);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (Utils.isLargeScreenDevice(objActivity)) {
			// On large screen devices the indeterminate progress indicator is hidden on each
			// resume.
			objActivity.setProgressBarIndeterminateVisibility(false);
		}

		// Countries are cached in the application, so the task only runs while that cache is null.
		if (StadiumFinderApplication.getInstance().getCountries() == null) {
			if (!StadiumFinderApplication.getInstance().getCountriesLoading()) {
				// The flag is set before the task starts, so a resume during the load does not
				// start a second one. The listener clears it.
				StadiumFinderApplication.getInstance().setCountriesLoading(true);
				objTask = (CountriesTask) new CountriesTask(this, new CountriesListLoadedListener(lstCountries), "countries").execute();
				if (!GalvaLorUtilsApplication.getInstance().getExceptionMessage().isEmpty()) {
					// If any error while trying to pull data then we return to
					// the main page
					finish();
				}
			}
		} else {
			objAdapter = new CountriesAdapter(this, StadiumFinderApplication.getInstance().getCountries());
			objCountriesFragment.setAdapter(objAdapter);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (objTask != null) {
			// Asks a load still in progress to stop once this activity is destroyed.
			objTask.cancel(true);
		}

	}

	/**
	 * This method is used to setup the action bar
	 *
	 * @return void
	 */
	private void setupActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setTitle(R.string.app_name);
		getSupportActionBar().setSubtitle(objActivity.getResources().getString(R.string.title_countries));
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	/**
	 * This class is used to get the countries list
	 * 
	 */
	private class CountriesListLoadedListener implements GalvaLorUtilsTask.LoadedListener {
		/**
		 * Constructor to instantiate the class. The param is not used.
		 */
		public CountriesListLoadedListener(ArrayList<Country> plstCountries) {

		}

		/**
		 * This method gets called from the task after it loads the list of
		 * countries.
		 * 
		 * The countries are then loaded into the activity and stored in the
		 * application.
		 */
		public void onLoaded(ArrayList<?> plstList) throws ParseException {
			// The task hands back an untyped list. It is cast to countries without a check.
			lstCountries = (ArrayList<Country>) plstList;

			objAdapter = new CountriesAdapter(CountriesActivity.this, lstCountries);
			objCountriesFragment.setAdapter(objAdapter);

			// Store the countries list in a central location in case we need it
			// later
			StadiumFinderApplication.getInstance().setCountries(lstCountries);
			// The flag is cleared only after the list is stored, so a later onResume finds the
			// cached list.
			StadiumFinderApplication.getInstance().setCountriesLoading(false);
		}
	}

	/**
	 * When a country is selected we move to the Leagues activity
	 */
	@Override
	public void onCountrySelected(Country pobjCountry) throws ParseException {
		objCountry = pobjCountry;

		Intent objLeaguesActivity = new Intent(objActivity, LeaguesActivity.class);
		objLeaguesActivity.putExtra("country", objCountry);
		// Cached leagues belong to the previously selected country, so they are cleared before its
		// leagues page opens.
		StadiumFinderApplication.getInstance().setLeagues(null);
		StadiumFinderApplication.getInstance().setMainLeagues(null);
		objActivity.startActivity(objLeaguesActivity);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu pobjMenu) {
		super.onCreateOptionsMenu(pobjMenu);
		return true;
	}
	
	/**
	 * This method is used to respond to the option selected
	 * 
	 * @return boolean
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem pobjMenuItem) {
		super.onOptionsItemSelected(pobjMenuItem);
		
		switch (pobjMenuItem.getItemId()) {
		case android.R.id.home:
			Intent objMainActivity = new Intent (this, MainActivity.class);
			StadiumFinderApplication.getInstance().setGotoHome(true);
			// CLEAR_TOP closes the activities above an existing MainActivity instead of stacking a
			// new one. setGotoHome records that the home button was used.
			objMainActivity.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity (objMainActivity);			
			
		}
		// True is returned for every item, so each menu event counts as handled.
		return true;		
	}	
}
