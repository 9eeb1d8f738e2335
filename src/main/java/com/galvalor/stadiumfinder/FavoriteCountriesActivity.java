package com.galvalor.stadiumfinder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.sportsvaultutils.application.GalvaLorUtilsApplication;
import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.adapters.FavoriteCountriesAdapter;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Country;
import com.galvalor.stadiumfinder.dao.CountriesDAO;
import com.galvalor.stadiumfinder.fragments.FavoriteCountriesFragment;
import com.galvalor.stadiumfinder.tasks.CountriesTask;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * This is the class to represent the Favorite Countries page
 * 
 * User can mark countries as favorites here and save the selection
 * 
 */
public class FavoriteCountriesActivity extends GalvaLorUtilsActivity {
	private static final String TAG = "FavoriteCountriesActivity";

	private ArrayList<Country> lstCountries;
	private FavoriteCountriesFragment objFavoriteCountriesFragment;
	private FavoriteCountriesAdapter objAdapter;
	private CountriesTask objTask;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.galvalor.sportsvaultutils.GalvaLorUtilsActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle pobjSavedInstanceState) {
		super.onCreate(pobjSavedInstanceState);
		// The flag is cleared on every create, so a load left flagged by an earlier instance does
		// not block this one.
		StadiumFinderApplication.getInstance().setCountriesLoading(false);

		setupActionBar();

		setContentView(R.layout.activity_favorite_countries);
		// Check that the activity is using the layout version with
		// the fragment_container FrameLayout
		if (findViewById(R.id.fragment_container) != null) {

			// A re-created activity gets its fragment back from the FragmentManager, in the
			// container, and keeps it instead of adding another
			objFavoriteCountriesFragment = (FavoriteCountriesFragment) getFragmentManager().findFragmentById(R.id.fragment_container);
			if (objFavoriteCountriesFragment == null) {
				// Create a new Fragment to be placed in the activity layout
				objFavoriteCountriesFragment = new FavoriteCountriesFragment();
				// In case this activity was started with special instructions from
				// an Intent,
				// pass the Intent's extras to the fragment as arguments
				objFavoriteCountriesFragment.setArguments(getIntent().getExtras());
				// Add the fragment to the 'fragment_container' FrameLayout
				getFragmentManager().beginTransaction().add(R.id.fragment_container, objFavoriteCountriesFragment).commit();
			}
		} else {
			objFavoriteCountriesFragment = (FavoriteCountriesFragment) getFragmentManager().findFragmentById(R.id.favorite_countries_fragment);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (Utils.isLargeScreenDevice(objActivity)) {
			objActivity.setProgressBarIndeterminateVisibility(false);
		}

		if (StadiumFinderApplication.getInstance().getCountries() == null) {
			if (!StadiumFinderApplication.getInstance().getCountriesLoading()) {
				objTask = (CountriesTask) new CountriesTask(this, new CountriesListLoadedListener(lstCountries), "countries").execute();
				if (!GalvaLorUtilsApplication.getInstance().getExceptionMessage().isEmpty()) {
					// If any error while trying to pull data then we return to
					// the main page
					finish();
				}
			}
		} else {
			objAdapter = new FavoriteCountriesAdapter(objActivity, StadiumFinderApplication.getInstance().getCountries());
			objFavoriteCountriesFragment.setAdapter(objAdapter);
			// Keeps the cached list so that saving can walk it in the same order the adapter was
			// built from.
			lstCountries = StadiumFinderApplication.getInstance().getCountries();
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
			objTask.cancel(true);
		}

	}

	private void setupActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setTitle(R.string.app_name);
		getSupportActionBar().setSubtitle(objActivity.getResources().getString(R.string.title_favorite_countries));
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

			objAdapter = new FavoriteCountriesAdapter(FavoriteCountriesActivity.this, lstCountries);
			objFavoriteCountriesFragment.setAdapter(objAdapter);

			// Store the countries list in a central location in case we need it
			// later
			StadiumFinderApplication.getInstance().setCountries(lstCountries);
			StadiumFinderApplication.getInstance().setCountriesLoading(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu pmnuMenu) {
		super.onCreateOptionsMenu(pmnuMenu);

		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.favorite_countries, pmnuMenu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem pobjMenuItem) {
		switch (pobjMenuItem.getItemId()) {
		case android.R.id.home:
			Intent objMainActivity = new Intent(this, MainActivity.class);
			StadiumFinderApplication.getInstance().setGotoHome(true);
			objMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(objMainActivity);
			break;

		// Every other item reads the adapter state, but only R.id.save writes anything.
		default:
			// Until the countries have loaded there is nothing to save
			if (objAdapter == null) {
				break;
			}
			// Save the selected list
			long lngId[] = objAdapter.getCountryId();
			boolean blnFavoriteCountriesState[] = objAdapter.getFavoriteCountriesState();

			if (pobjMenuItem.getItemId() == R.id.save) {
				CountriesDAO objCountriesDAO = new CountriesDAO(objActivity);
				try {
					objCountriesDAO.open();
					// All the flag updates go into one transaction, so they are written together.
					objCountriesDAO.objSQLiteDatabase.beginTransaction();
					// Read each country and update its favorite flag
					for (int i = 0; i < lstCountries.size(); i++) {
						Country objCountry = lstCountries.get(i);
						// A row is updated only when its id matches the adapter's id at the same
						// position. If the lists differ in order, that row keeps its old flag.
						if (objCountry.getId() == lngId[i]) {
							if (blnFavoriteCountriesState[i] == true) {
								// Favorites are stored as the strings "Y" and "N".
								objCountry.setFavorite("Y");
							} else {
								objCountry.setFavorite("N");
							}
							objCountriesDAO.updateCountry(objCountry);
						}
					}
					objCountriesDAO.objSQLiteDatabase.setTransactionSuccessful();
					// endTransaction after setTransactionSuccessful commits the updates made since
					// beginTransaction.
					objCountriesDAO.objSQLiteDatabase.endTransaction();
					Toast infoToast = Toast.makeText(objActivity, objActivity.getResources().getString(R.string.info_favorite_countries_updated), Toast.LENGTH_LONG);
					infoToast.setGravity(Gravity.CENTER, 0, 0);
					infoToast.show();
				} finally {
					if (objCountriesDAO != null) {
						// The DAO is closed whether or not the updates completed.
						objCountriesDAO.close();
					}
				}
			}
		}
		// True is returned for every item, so each menu event counts as handled.
		return true;
	}
}
