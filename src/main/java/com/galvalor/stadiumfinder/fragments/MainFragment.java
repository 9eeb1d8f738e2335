/*
 * Shows the main list of leagues inside a navigation drawer layout and opens a league's stadiums
 * when a row is tapped. onResume reuses the league list cached on the StadiumFinderApplication
 * singleton. When that list is null or empty and no load is flagged as running, it sets the
 * loading flag and starts a MainTask, whose LeagueLoadedListener fills the list, caches it and
 * clears the flag. The drawer header buttons open other screens, share or rate the app, or reset
 * the stored refresh date and restart MainActivity. The options menu shows a near-you item only
 * for the GB and US locale country codes, and the drawer toggle needs syncState and configuration
 * changes passed to it.
 */
package com.galvalor.stadiumfinder.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.galvalor.sportsvaultutils.application.GalvaLorUtilsApplication;
import com.galvalor.sportsvaultutils.fragments.GalvaLorUtilsFragment;
import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.CountriesActivity;
import com.galvalor.stadiumfinder.FavoriteCountriesActivity;
import com.galvalor.stadiumfinder.HelpActivity;
import com.galvalor.stadiumfinder.LocalVenuesActivity;
import com.galvalor.stadiumfinder.MainActivity;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.SettingsActivity;
import com.galvalor.stadiumfinder.StadiumsActivity;
import com.galvalor.stadiumfinder.VenuesActivity;
import com.galvalor.stadiumfinder.adapters.LeaguesAdapter;
import com.galvalor.stadiumfinder.adapters.NavDrawerAdapter;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.dao.ControlDAO;
import com.galvalor.stadiumfinder.tasks.MainTask;

import java.util.ArrayList;

public class MainFragment extends GalvaLorUtilsFragment
{
    private static final String TAG = "MainFragment";

    /**
     * Static and set by newInstance rather than through fragment arguments, so it is shared by
     * every instance; onLoaded shows the what's-new dialog while it is true and then resets it to
     * false, so the dialog appears at most once per newInstance(true).
     */
    private static boolean blnShowAlert;

	private ListView objListView = null;

	private ArrayList<League> lstLeagues;
	private LeaguesAdapter objAdapter;

	private MainTask objTask;

	private DrawerLayout objDrawerLayout;
	private ListView objDrawerList;
	private NavDrawerAdapter objNavDrawerAdapter;

	private ActionBarDrawerToggle objDrawerToggle;

	/**
	 * The flag is stored before any lifecycle call, so it applies to whichever instance next
	 * finishes a league load, not only to the fragment returned here.
	 */
	public static Fragment newInstance(boolean pblnShowAlert)
	{
		Fragment objFragment = new MainFragment();

        blnShowAlert = pblnShowAlert;

		return objFragment;
	}
	
	@Override
	public void onCreate(Bundle pobjSavedInstanceState)
	{
		super.onCreate(pobjSavedInstanceState);
		// A retained fragment keeps this object, and so objTask, objAdapter and the other fields,
		// across activity recreation such as rotation; only the views are rebuilt through
		// onCreateView.
		setRetainInstance(true);

		// Without this the fragment's onCreateOptionsMenu, onPrepareOptionsMenu and
		// onOptionsItemSelected are never called.
		setHasOptionsMenu(true);
	}
	
	@Override
	public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer, Bundle pobjSavedInstanceState)
	{
		View objView = pobjInflater.inflate(R.layout.fragment_main, pobjContainer, false);
		objListView = (ListView) objView.findViewById(android.R.id.list);

		objDrawerLayout = (DrawerLayout) objView.findViewById(R.id.drawer_layout);
		objDrawerList = (ListView) objView.findViewById(R.id.drawer_list);

		// setupDrawer creates objDrawerToggle, which onActivityCreated and onConfigurationChanged
		// use later; both steps need the drawer views found just above.
		setupDrawer();		
				
		addDrawerItems();

		return objView;
	}

	@Override
	public void onActivityCreated(Bundle pobjSavedInstanceStateBundle)
	{
		super.onActivityCreated(pobjSavedInstanceStateBundle);
		objListView.setOnItemClickListener(objOnItemClickListener);
		
		// Aligns the toggle's indicator with the drawer's current open or closed state once the
		// activity exists.
		objDrawerToggle.syncState();
	}

	@Override
	public void onResume()
	{
		super.onResume();

		// Reuse the cache when it holds at least one league, or when a load is already running; in
		// that case the adapter gets whatever getMainLeagues returns, and the running task's
		// listener replaces it when done. Example: first visit with a null list and loading false
		// takes the else branch; a rotation during that load finds loading true and starts no
		// second task.
		if ((StadiumFinderApplication.getInstance().getMainLeagues() != null && 
				StadiumFinderApplication.getInstance().getMainLeagues().size() != 0) ||
				StadiumFinderApplication.getInstance().getLoading())
		{
			objAdapter = new LeaguesAdapter(getActivity(), StadiumFinderApplication.getInstance().getMainLeagues());
			objListView.setAdapter(objAdapter);
			
			// Triggers onPrepareOptionsMenu, so the near-you item's visibility is worked out
			// again.
			objActivity.invalidateOptionsMenu();
		}		
		else
		{
			// Set before the task starts so any resume during the load takes the branch above
			// instead of starting another task.
			StadiumFinderApplication.getInstance().setLoading(true);
			
			// The listener's constructor writes the current lstLeagues back into the same field,
			// and onLoaded later replaces it with the loaded list.
			objTask = (MainTask) new MainTask(getActivity(),
					new LeagueLoadedListener(lstLeagues),
					"leagues").execute();
			
	    	// A non-empty message on the shared utils application ends this screen. The loading
	    	// flag is cleared first so the next visit can start a new load. onLoaded resets the
	    	// message to empty. This load's own failure comes later: MainTask.onPostExecute shows
	    	// it and clears the loading flag.
	    	if (!GalvaLorUtilsApplication.getInstance().getExceptionMessage().isEmpty())
	    	{
	    		StadiumFinderApplication.getInstance().setLoading(false);
	    		getActivity().finish();
	    	}
		}				
	}
		
	@Override
	public void onPause()
	{
		super.onPause();
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// objTask is only assigned in onResume's load branch, so it stays null when the leagues
		// came from the cache; because the fragment is retained, this runs only when it is finally
		// destroyed, not on rotation.
		if (objTask != null)
		{
			objTask.cancel(true);
		}
	}

	@Override
	public void onPrepareOptionsMenu(Menu pobjMenu)
	{
		MenuItem objMenuItemNearYou = pobjMenu.findItem(R.id.nearYou);
		
		// Hidden by default, so the item stays hidden when no locale country code is available.
		objMenuItemNearYou.setVisible(false);

		// The code is read again each time the menu is prepared and kept on the application, where
		// onOptionsItemSelected reads it.
		StadiumFinderApplication.getInstance().setLocaleCountryCode(String.format(Utils.getLocaleCountryCode(objActivity)));

		if (StadiumFinderApplication.getInstance().getLocaleCountryCode() != null)
		{
			// Case-insensitive, so "gb" or "US" shows the item, while "FR" hides it.
			if ((StadiumFinderApplication.getInstance().getLocaleCountryCode().equalsIgnoreCase("GB")) ||
					(StadiumFinderApplication.getInstance().getLocaleCountryCode().equalsIgnoreCase("US")))
			{
				objMenuItemNearYou.setVisible(true);
			}
			else
			{
				objMenuItemNearYou.setVisible(false);
			}
		}					
	}

	@Override
	public void onConfigurationChanged(Configuration pobjConfiguration)
	{
		super.onConfigurationChanged(pobjConfiguration);
		// The toggle needs configuration changes passed to it to keep its drawer indicator
		// correct.
		objDrawerToggle.onConfigurationChanged(pobjConfiguration);
	}

	private void setupDrawer()
	{
		objDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

		objDrawerToggle =  new ActionBarDrawerToggle(
                objActivity,                  /* host Activity */
                objDrawerLayout,         /* DrawerLayout object */
                R.string.drawer_open,  /* "open drawer" description */
                R.string.drawer_close  /* "close drawer" description */
                )
		{
            /** Called when a drawer has settled in a completely closed state. */
            public void onDrawerClosed(View pobjView)
            {
                super.onDrawerClosed(pobjView);
                objActivity.invalidateOptionsMenu(); //creates call to onPrepareOptionsMenu()
            }

            /** Called when a drawer has settled in a completely open state. */
            public void onDrawerOpened(View pobjDrawerView)
            {
                super.onDrawerOpened(pobjDrawerView);
                objActivity.invalidateOptionsMenu(); //creates call to onPrepareOptionsMenu()
            }
        };

		// Registering the toggle as the drawer listener is what makes onDrawerOpened and
		// onDrawerClosed above run.
		objDrawerToggle.setDrawerIndicatorEnabled(true);
		objDrawerLayout.setDrawerListener(objDrawerToggle);
	}
	
	/**
	 * Every navigation action is a button in the drawer's header view rather than an adapter row;
	 * after each click the adapter's current page is set to -1, and most handlers also close the
	 * drawer.
	 */
	private void addDrawerItems()
	{
		objNavDrawerAdapter = new NavDrawerAdapter(objActivity);
	
		LayoutInflater inflater = (LayoutInflater) objActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View objHeaderView = inflater.inflate(R.layout.drawer_header, objDrawerList, false);
		// The header and footer are added before setAdapter, which older Android versions require;
		// passing false makes them unselectable rows.
		objDrawerList.addHeaderView(objHeaderView, null, false);
		
		View objFooterView = inflater.inflate(R.layout.drawer_footer, objDrawerList, false);
		objDrawerList.addFooterView(objFooterView, null, false);

		objDrawerList.setAdapter(objNavDrawerAdapter);

		objHeaderView.findViewById(R.id.btnCountries).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View pobjView)
			{
				Intent objIntent = new Intent(objActivity, CountriesActivity.class);
			    startActivity(objIntent);

			    objNavDrawerAdapter.setCurrentPage(-1);
			    objDrawerLayout.closeDrawers();					    
			}
		});

		objHeaderView.findViewById(R.id.btnFavoriteCountries).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View pobjView)
			{
				Intent objFavoriteCountriesActivity = new Intent(objContext, FavoriteCountriesActivity.class);
			    startActivity(objFavoriteCountriesActivity);

			    objNavDrawerAdapter.setCurrentPage(-1);
			    objDrawerLayout.closeDrawers();					    
			}
		});

		objHeaderView.findViewById(R.id.btnLocalVenues).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View pobjView)
			{
				Intent objVenuesActivity = new Intent(objContext, VenuesActivity.class);
				startActivity(objVenuesActivity);

				objNavDrawerAdapter.setCurrentPage(-1);
				objDrawerLayout.closeDrawers();
			}
		});

		objHeaderView.findViewById(R.id.btnSettings).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View pobjView)
			{
				Intent objSettingsActivity = new Intent(objActivity, SettingsActivity.class);
				startActivity(objSettingsActivity);

			    objNavDrawerAdapter.setCurrentPage(-1);
			    objDrawerLayout.closeDrawers();					    
			}
		});

		objHeaderView.findViewById(R.id.btnAbout).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View pobjView)
			{
				Intent objIntent = new Intent(objActivity, HelpActivity.class);
				objIntent.putExtra("helpSubtitle", objActivity.getResources().getString(R.string.menuitem_about));
				// The about screen gets its subtitle text and raw resource id under the keys
				// helpSubtitle and helpResId.
				objIntent.putExtra("helpResId", R.raw.about);
			    startActivity(objIntent);

			    objNavDrawerAdapter.setCurrentPage(-1);
			    objDrawerLayout.closeDrawers();					    
			}
		});

		objHeaderView.findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View pobjView)
			{
				Intent objIntent = new Intent(android.content.Intent.ACTION_VIEW);
				objIntent.setData(Uri.parse("market://details?id=com.galvalor.stadiumfinder"));
				objActivity.startActivity(objIntent);

			    objNavDrawerAdapter.setCurrentPage(-1);
			    objDrawerLayout.closeDrawers();					    
			}
		});

		objHeaderView.findViewById(R.id.btnOtherApps).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View pobjView)
			{
				Intent objIntent = new Intent(android.content.Intent.ACTION_VIEW);
				objIntent.setData(Uri.parse("http://play.google.com/store/search?q=pub:Example Apps"));
				objActivity.startActivity(objIntent);
				
			    objNavDrawerAdapter.setCurrentPage(-1);			    				    
			}
		});

		objHeaderView.findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View pobjView)
			{
				Intent objIntent = new Intent(android.content.Intent.ACTION_SEND);
				objIntent.setType("text/plain");
				objIntent.putExtra(Intent.EXTRA_TEXT, objActivity.getResources().getString(R.string.app_google_play_url));
				objIntent.putExtra(Intent.EXTRA_SUBJECT, objActivity.getResources().getString(R.string.text_share));
				// createChooser lets the user pick a share target each time rather than using a
				// saved default.
				objActivity.startActivity(Intent.createChooser(objIntent, "Share"));

			    objNavDrawerAdapter.setCurrentPage(-1);
			}
		});

		objHeaderView.findViewById(R.id.btnRefresh).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View pobjView)
			{				
				// Resets lastRefreshDate in the control table, then restarts MainActivity and
				// shows an info toast.
				ControlDAO objControlDAO = new ControlDAO(objContext);
				objControlDAO.open();

				// The update runs in a transaction: setTransactionSuccessful before endTransaction
				// commits it, and the database is closed only after the transaction ends.
				objControlDAO.objSQLiteDatabase.beginTransaction();
				
				objControlDAO.resetlastRefresh("control", "lastRefreshDate", objControlDAO.objSQLiteDatabase);

				objControlDAO.objSQLiteDatabase.setTransactionSuccessful();
				objControlDAO.objSQLiteDatabase.endTransaction();

				objControlDAO.close();
				
				Intent objMainActivity = new Intent(objContext, MainActivity.class);
				// With CLEAR_TOP, if MainActivity is already in the task, the activities above it
				// are finished instead of a new copy being stacked on top.
				objMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(objMainActivity);

				// Use this to show a toast bubble...
				Toast infoToast = Toast.makeText(objActivity, objActivity.getResources().getString(R.string.info_refresh_message), Toast.LENGTH_LONG);
				infoToast.setGravity(Gravity.CENTER, 0, 0);
				infoToast.show();

			    objNavDrawerAdapter.setCurrentPage(-1);			    				    
			}
		});

	}

	@Override
	public void onCreateOptionsMenu(Menu pobjMenu, MenuInflater pobjMenuInflater)
	{
		// Clearing first keeps repeated calls from adding the main menu's items twice.
		pobjMenu.clear();
		pobjMenuInflater.inflate(R.menu.main, pobjMenu);

		super.onCreateOptionsMenu(pobjMenu, pobjMenuInflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem pobjMenuItem)
	{
		// The near-you item is handled first, then the drawer toggle, which reports true for the
		// home icon it uses to open and close the drawer, then the base class.
		boolean blnHandled = false;

		if (pobjMenuItem.getItemId() == R.id.nearYou)
		{		
			// Reads the code stored by onPrepareOptionsMenu; since the item is visible only for GB
			// or US, the toast branch covers other cases.
			if ((StadiumFinderApplication.getInstance().getLocaleCountryCode().equalsIgnoreCase("GB")) ||
					(StadiumFinderApplication.getInstance().getLocaleCountryCode().equalsIgnoreCase("US")))
			{
				Intent objLocalVenuesActivity = new Intent(objContext, LocalVenuesActivity.class);
				startActivity(objLocalVenuesActivity);
			}
			else
			{
				Toast infoToast = Toast.makeText(objActivity, objActivity.getResources().getString(R.string.text_nearby_stadiums_unavailable), Toast.LENGTH_LONG);
				infoToast.setGravity(Gravity.CENTER, 0, 0);
				infoToast.show();				
			}

		    blnHandled = true;
		}
		else if (objDrawerToggle.onOptionsItemSelected(pobjMenuItem))
		{
			blnHandled = true;
		}
		else
		{
			blnHandled = super.onOptionsItemSelected(pobjMenuItem);
		}

	    return blnHandled;
	}
	
	private AdapterView.OnItemClickListener objOnItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> pobjListView, View pobjView, int pintPosition, long plngCode)
		{
			// The main list has no header rows, so the tapped position is a direct index into the
			// adapter's league list.
			objChangeListener.onChanged(objAdapter.getLeagues().get(pintPosition));
		}
	};
	
	private ChangeListener objChangeListener = new ChangeListener()
	{
		public void onChanged(League pobjLeague)
		{		
			// Only leagues with an id above zero open a screen; a tap on a league with id 0 or
			// less does nothing.
			if (pobjLeague.getId() > 0)
			{			
				Intent objStadiumsActivity = new Intent(getActivity(), StadiumsActivity.class);
				objStadiumsActivity.putExtra("league", pobjLeague);

				// Clears the application's cached stadium list before the new league's screen
				// opens.
				StadiumFinderApplication.getInstance().setStadiums(null);
				getActivity().startActivity(objStadiumsActivity);
			}
		}
	};

	public interface ChangeListener
	{
		void onChanged(League pobjLeague);
	}
	
	/**
	 * Inner class, so it writes straight into the fragment's lstLeagues, objAdapter and list view.
	 */
	private class LeagueLoadedListener implements GalvaLorUtilsTask.LoadedListener
	{
		public LeagueLoadedListener(ArrayList<League> plstLeagues)
		{
			lstLeagues = plstLeagues;
		}

		@Override
		public void onLoaded(ArrayList<?> plstList)
		{
            if (blnShowAlert)
            {
                new AlertDialog.Builder(getActivity())
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(objActivity.getResources().getString(R.string.text_whats_new_title,
                                Utils.printVersionStringShort(getActivity(), Utils.getPackageInfo(getActivity()))))
                        .setMessage(objActivity.getResources().getString(R.string.text_whats_new_message))
                        .setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        })
                        .show();

                blnShowAlert = false;
            }

            // The cast is unchecked; a list holding other types would fail only when its items are
            // read as League.
            lstLeagues = (ArrayList<League>) plstList;

            objAdapter = new LeaguesAdapter(getActivity(), lstLeagues);
            objListView.setAdapter(objAdapter);

			// Clear the exception message checked in onResume
            GalvaLorUtilsApplication.getInstance().setExceptionMessage("");
			
			// The list is cached before the loading flag is cleared, so the next onResume takes
			// the reuse branch.
			StadiumFinderApplication.getInstance().setMainLeagues(lstLeagues);
			StadiumFinderApplication.getInstance().setLoading(false);

			objActivity.invalidateOptionsMenu();
		}
	}
}
