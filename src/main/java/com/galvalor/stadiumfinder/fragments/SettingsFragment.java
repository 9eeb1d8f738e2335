/*
 * Builds the app's settings screen as a list and saves the user's choices to the
 * "StadiumFinderPreferences" shared preferences. addSettings fills a SettingsAdapter with headers,
 * items and dividers, and onListItemClick acts on the clicked item by its id. The cache item
 * clears the app cache and recalculates its size on a background task. The toggle item flips a
 * stored flag directly. The three range and layer items open a SettingsDialogFragment with this
 * fragment as its target, and the choice comes back through onSettingsDialogPositiveClick. That
 * callback uses intSettingsPosition, set on the click, to pick which preference keys to write.
 */
package com.galvalor.stadiumfinder.fragments;

import android.app.FragmentManager;
import android.app.ListFragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.galvalor.sportsvaultutils.classes.SettingsItem;
import com.galvalor.sportsvaultutils.utils.CacheUtils;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.adapters.SettingsAdapter;
import com.galvalor.stadiumfinder.resources.ProjectIntegerConstants;

public class SettingsFragment extends ListFragment implements SettingsDialogFragment.SettingsDialogPositiveListener {

    private static final String TAG = "SettingsFragment";

    /**
     * Opened in onCreateView before addSettings runs, because addSettings reads the stored
     * "showAllCountries" flag to set the toggle's initial state.
     */
    private SharedPreferences objSharedPreferences;
    private SettingsAdapter objAdapter;
    /**
     * Option index last read from or written to preferences for the dialog setting being edited.
     */
    private int intPosition;
    /**
     * Id of the setting whose dialog was opened last; onSettingsDialogPositiveClick reads it to
     * decide which keys to write, so it must be set before the dialog is shown.
     */
    private int intSettingsPosition;

    @Override
    public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer, Bundle pobjSavedInstanceState) {

        // Must come before addSettings, which calls getBoolean on this object.
        objSharedPreferences = getActivity().getSharedPreferences("StadiumFinderPreferences", Context.MODE_PRIVATE);

        addSettings();
        // The adapter is set before the list view exists; ListFragment keeps it and attaches it
        // once its list is created by super.onCreateView.
        setListAdapter(objAdapter);

        return super.onCreateView(pobjInflater, pobjContainer, pobjSavedInstanceState);
    }

    @Override
    public void onStart() {

        super.onStart();

        getListView().setDivider(null);
        getListView().setDividerHeight(0);
        getListView().setSelector(R.drawable.selector_transparent_lgray);

        /** Draw the selector behind the list items */
        getListView().setDrawSelectorOnTop(false);

        // Runs on every start, so the cache size shown is refreshed whenever the screen comes back
        // into view.
        calculateCacheAsync();
    }

    @Override
    public void onActivityCreated(Bundle pobjSavedInstanceStateBundle) {

        super.onActivityCreated(pobjSavedInstanceStateBundle);

        getListView();
    }

    private void calculateCacheAsync() {

        // onPreExecute and onPostExecute run on the UI thread and update the adapter; only the
        // size calculation in doInBackground runs off it.
        new AsyncTask<Void, Void, Void>() {

            // Stays as the "unknown" text unless doInBackground replaces it with the measured
            // size.
            private String strCacheSize = getString(R.string.text_unknown);

            @Override
            protected void onPreExecute() {

                // getSetting(0) is the clear-cache item, the first one added with addItem; its
                // description gets a second line that says the size is being calculated.
                objAdapter.getSetting(0).setDescription(getString(R.string.text_clear_cache_description) + "\n" + getString(R.string.text_calculating));
                objAdapter.notifyDataSetChanged();
            }

            @Override
            protected Void doInBackground(Void... params) {

                // Measures the app cache and formats the byte count as text for the description's
                // second line.
                strCacheSize = CacheUtils.humanReadableByteCount(CacheUtils.getAppCacheSize(getActivity()), true);

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {

                // getString throws if the fragment is no longer attached when the background work
                // ends, for example after leaving the screen; the catch keeps that from crashing
                // the app.
                try {
                    objAdapter.getSetting(0).setDescription(getString(R.string.text_clear_cache_description) + "\n" + strCacheSize);
                    objAdapter.notifyDataSetChanged();

                } catch (Exception pobjException) {

                    pobjException.printStackTrace();
                }
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Builds the whole list in display order, each section as a header, one item and a divider,
     * with no divider after the last section. The item ids tie each row to a case in
     * onListItemClick, and the order of addItem calls fixes the indexes that getSetting(0) and
     * getSetting(4) rely on.
     */
    private void addSettings() {

        objAdapter = new SettingsAdapter(getActivity(), R.color.color_primary, R.color.settings_divider);

        objAdapter.addHeader(getString(R.string.text_storage));
        objAdapter.addItem(new SettingsItem.Builder()
                .setType(3)
                .setTitle(getString(R.string.text_clear_cache))
                .setDescription(getString(R.string.text_clear_cache_description))
                .setId(ProjectIntegerConstants.SETTING_STORAGE_CACHE)
                .build());
        objAdapter.addDivider();

        objAdapter.addHeader(getString(R.string.text_layers_header));
        objAdapter.addItem(new SettingsItem.Builder()
                .setType(2)
                .setTitle(getString(R.string.text_layers_title))
                .setId(ProjectIntegerConstants.SETTING_LAYERS)
                .build());
        objAdapter.addDivider();

        objAdapter.addHeader(getString(R.string.text_seat_geek_range_header));
        objAdapter.addItem(new SettingsItem.Builder()
                .setType(2)
                .setTitle(getString(R.string.text_seat_geek_range_title))
                .setId(ProjectIntegerConstants.SETTING_SEAT_GEEK_RANGE)
                .build());
        objAdapter.addDivider();

        objAdapter.addHeader(getString(R.string.text_nearby_locations_range_header));
        objAdapter.addItem(new SettingsItem.Builder()
                .setType(2)
                .setTitle(getString(R.string.text_nearby_locations_range_title))
                .setId(ProjectIntegerConstants.SETTING_NEARBY_LOCATIONS_RANGE)
                .build());
        objAdapter.addDivider();

        objAdapter.addHeader(getString(R.string.text_show_all_countries));
        // Fifth item added, so it is the one getSetting(4) updates in onListItemClick.
        objAdapter.addItem(new SettingsItem.Builder()
                .setType(4)
                .setTitle(getString(R.string.text_show_all_countries_description))
                .setSelected(objSharedPreferences.getBoolean("showAllCountries", true))
                .setId(ProjectIntegerConstants.SETTING_SHOW_ALL_COUNTRIES)
                .build());
    }

    @Override
    public void onListItemClick(ListView pobjListView, View pobjView, int pintPosition, long plngId) {

        // Get clicked item
        SettingsItem objSetting = objAdapter.getItem(pintPosition);
        // Created for every click; it is shown only by the three dialog cases, and the target
        // fragment lets it call onSettingsDialogPositiveClick on this fragment.
        SettingsDialogFragment objSettingsDialogFragment = new SettingsDialogFragment();
        objSettingsDialogFragment.setTargetFragment(this, 0);
        Bundle objBundle = new Bundle();

        switch (objSetting.getId()) {

            case ProjectIntegerConstants.SETTING_STORAGE_CACHE:
                // The toast reports whether clearing worked, and the size is then recalculated so
                // the description shows the new value.
                boolean blnSuccess = CacheUtils.clearCache(getActivity());
                Toast.makeText(getActivity(), blnSuccess ? getString(R.string.text_cache_success) : getString(R.string.text_cache_fail), Toast.LENGTH_SHORT).show();

                calculateCacheAsync();
                break;
            case ProjectIntegerConstants.SETTING_LAYERS:
                FragmentManager objManager = getFragmentManager();
                // Recreate the old dialog by getting the saved option
                intPosition = objSharedPreferences.getInt("layersPosition", ProjectIntegerConstants.LAYERS_DEFAULT_POSITION);
                intSettingsPosition = ProjectIntegerConstants.SETTING_LAYERS;

                objBundle.putInt("layersPosition", intPosition);
                // settingsPosition and resId tell the dialog which setting it is for and which
                // description string to show.
                objBundle.putInt("settingsPosition", ProjectIntegerConstants.SETTING_LAYERS);
                objBundle.putInt("resId", R.string.text_layers_description);
                objSettingsDialogFragment.setArguments(objBundle);
                objSettingsDialogFragment.show(objManager, getString(R.string.text_layers_dialog_tag));
                break;
            case ProjectIntegerConstants.SETTING_SEAT_GEEK_RANGE:
                FragmentManager objManager2 = getFragmentManager();
                // Recreate the old dialog by getting the saved option
                intPosition = objSharedPreferences.getInt("seatGeekRangePosition", ProjectIntegerConstants.SEAT_GEEK_RANGE_DEFAULT_POSITION);
                intSettingsPosition = ProjectIntegerConstants.SETTING_SEAT_GEEK_RANGE;

                objBundle.putInt("seatGeekRangePosition", intPosition);
                objBundle.putInt("settingsPosition", ProjectIntegerConstants.SETTING_SEAT_GEEK_RANGE);
                objBundle.putInt("resId", R.string.text_seat_geek_range_description);
                objSettingsDialogFragment.setArguments(objBundle);
                objSettingsDialogFragment.show(objManager2, getString(R.string.text_seat_geek_range_dialog_tag));
                break;
            case ProjectIntegerConstants.SETTING_NEARBY_LOCATIONS_RANGE:
                FragmentManager objManager3 = getFragmentManager();
                // Recreate the old dialog by getting the saved option
                intPosition = objSharedPreferences.getInt("nearbyLocationsRangePosition", ProjectIntegerConstants.NEARBY_LOCATIONS_RANGE_DEFAULT_POSITION);
                intSettingsPosition = ProjectIntegerConstants.SETTING_NEARBY_LOCATIONS_RANGE;

                objBundle.putInt("nearbyLocationsRangePosition", intPosition);
                objBundle.putInt("settingsPosition", ProjectIntegerConstants.SETTING_NEARBY_LOCATIONS_RANGE);
                objBundle.putInt("resId", R.string.text_nearby_locations_range_description);
                objSettingsDialogFragment.setArguments(objBundle);
                objSettingsDialogFragment.show(objManager3, getString(R.string.text_nearby_locations_range_dialog_tag));
                break;
            case ProjectIntegerConstants.SETTING_SHOW_ALL_COUNTRIES:
                // Flips the stored flag; with no stored value it reads true, so the first click
                // stores false.
                boolean blnShowAllCountries = objSharedPreferences.getBoolean("showAllCountries", true);
                SharedPreferences.Editor objEditor = objSharedPreferences.edit();
                objEditor.putBoolean("showAllCountries", !blnShowAllCountries);
                // apply writes in the background, so the toggle is updated on screen right away
                // without waiting for the write.
                objEditor.apply();

                objAdapter.getSetting(4).setSelected(!blnShowAllCountries);
                objAdapter.notifyDataSetChanged();

                // The new value is only saved here, so the user is told to restart the app.
                showRestartMessage();
                break;
            default:
                break;
        }
    }

    private void showRestartMessage() {

        // The restart text is formatted with the app name and shown centered for the long
        // duration.
        Toast objToast = Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.text_restart_app, getActivity().getResources().getString(R.string.app_name)), Toast.LENGTH_LONG);
        objToast.setGravity(Gravity.CENTER, 0, 0);
        objToast.show();
    }

    @Override
    public void onSettingsDialogPositiveClick(int pintPosition) {

        intPosition = pintPosition;

        SharedPreferences.Editor objEditor = objSharedPreferences.edit();

        if (intSettingsPosition == ProjectIntegerConstants.SETTING_LAYERS) {

            objEditor.putInt("layersPosition", intPosition);
            if (intPosition == 0) {
                objEditor.putInt("layers", ProjectIntegerConstants.LAYERS_NORMAL);
            } else if (intPosition == 1) {
                objEditor.putInt("layers", ProjectIntegerConstants.LAYERS_SATELLITE);
            } else if (intPosition == 2) {
                objEditor.putInt("layers", ProjectIntegerConstants.LAYERS_TRAFFIC);
            } else if (intPosition == 3) {
                objEditor.putInt("layers", ProjectIntegerConstants.LAYERS_HYBRID);
            } else if (intPosition == 4) {
                objEditor.putInt("layers", ProjectIntegerConstants.LAYERS_TERRAIN);
            } else {
                objEditor.putInt("layers", ProjectIntegerConstants.LAYERS_NORMAL);
            }
        } else if (intSettingsPosition == ProjectIntegerConstants.SETTING_SEAT_GEEK_RANGE) {

            objEditor.putInt("seatGeekRangePosition", intPosition);
            if (intPosition == 0) {
                objEditor.putInt("seatGeekRange", ProjectIntegerConstants.SEAT_GEEK_RANGE_20);
            } else if (intPosition == 1) {
                objEditor.putInt("seatGeekRange", ProjectIntegerConstants.SEAT_GEEK_RANGE_50);
            } else if (intPosition == 2) {
                objEditor.putInt("seatGeekRange", ProjectIntegerConstants.SEAT_GEEK_RANGE_100);
            } else if (intPosition == 3) {
                objEditor.putInt("seatGeekRange", ProjectIntegerConstants.SEAT_GEEK_RANGE_200);
            } else if (intPosition == 4) {
                objEditor.putInt("seatGeekRange", ProjectIntegerConstants.SEAT_GEEK_RANGE_500);
            } else {
                objEditor.putInt("seatGeekRange", ProjectIntegerConstants.SEAT_GEEK_RANGE_50);
            }
        } else if (intSettingsPosition == ProjectIntegerConstants.SETTING_NEARBY_LOCATIONS_RANGE) {

            objEditor.putInt("nearbyLocationsRangePosition", intPosition);
            if (intPosition == 0) {
                objEditor.putInt("nearbyLocationsRange", ProjectIntegerConstants.NEARBY_LOCATIONS_RANGE_1000);
            } else if (intPosition == 1) {
                objEditor.putInt("nearbyLocationsRange", ProjectIntegerConstants.NEARBY_LOCATIONS_RANGE_3000);
            } else if (intPosition == 2) {
                objEditor.putInt("nearbyLocationsRange", ProjectIntegerConstants.NEARBY_LOCATIONS_RANGE_5000);
            } else if (intPosition == 3) {
                objEditor.putInt("nearbyLocationsRange", ProjectIntegerConstants.NEARBY_LOCATIONS_RANGE_7500);
            } else if (intPosition == 4) {
                objEditor.putInt("nearbyLocationsRange", ProjectIntegerConstants.NEARBY_LOCATIONS_RANGE_10000);
            } else {
                objEditor.putInt("nearbyLocationsRange", ProjectIntegerConstants.NEARBY_LOCATIONS_RANGE_3000);
            }
        }
        // One apply for both keys, so the position and the value written above are saved together.
        objEditor.apply();

        showRestartMessage();
    }
}
