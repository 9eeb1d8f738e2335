/*
 * Shows a list of stadiums and passes the one the user taps to the host activity. onAttach
 * requires the activity to implement OnStadiumSelectedListener, and each click hands it the
 * Stadium at the clicked position in the adapter's list. The adapter comes in through setAdapter
 * and is bound again in onResume, where the inherited saved list state is also restored. When the
 * layout also holds the stadium detail fragment, the list uses single choice so the selected row
 * stays highlighted.
 */
package com.galvalor.stadiumfinder.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galvalor.sportsvaultutils.fragments.GalvaLorUtilsListFragment;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.adapters.StadiumsAdapter;
import com.galvalor.stadiumfinder.classes.Stadium;

import java.text.ParseException;

public class StadiumsFragment extends GalvaLorUtilsListFragment {

    private static final String TAG = "StadiumsFragment";

    public interface OnStadiumSelectedListener {

        /**
         * The host activity handles the selection; a ParseException it throws is caught and
         * printed in onListItemClick.
         */
        void onStadiumSelected(Stadium pobjStadium) throws ParseException;
    }

    private OnStadiumSelectedListener objListener;
    private StadiumsAdapter objAdapter;
    private Bundle objExtras = null;

    @Override
    public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer, Bundle pobjSavedInstanceStateBundle) {
        return pobjInflater.inflate(R.layout.fragment_stadiums, null);
    }

    @Override
    public void onActivityCreated(Bundle pobjSavedInstanceState) {

        super.onActivityCreated(pobjSavedInstanceState);
    }

    @Override
    public void onStart() {

        super.onStart();

        if (getFragmentManager().findFragmentById(R.id.stadium_fragment) != null) {
            // Two-pane layout: let the list highlight the selected item
            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
    }

    @Override
    public void onAttach(Activity pobjActivity) {

        super.onAttach(pobjActivity);

        try {
            // Fails at attach time with a clear message if the host activity does not implement
            // the listener, instead of failing later on the first click.
            objListener = (OnStadiumSelectedListener) pobjActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(pobjActivity.toString() + " must implement OnStadiumSelectedListener");
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        // Binds the adapter again each time the fragment resumes, then restores the saved list
        // state so it applies to the rows this adapter supplies.
        setAdapter(objAdapter);

        // Restore the saved list state
        if (objState != null) {
            objListView.onRestoreInstanceState(objState);
        }
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onListItemClick(ListView pobjListview, View pobjView, int pintPosition, long plngId) {

        try {
            // The click position indexes straight into the adapter's stadium list, so that list
            // must be in the same order as the rows shown.
            objListener.onStadiumSelected(objAdapter.getStadiums().get(pintPosition));
        } catch (ParseException pobjParseException) {
            pobjParseException.printStackTrace();
        }

        //Tell the listView that we have something selected
        getListView().setItemChecked(pintPosition, true);
    }

    /**
     * Keeps the adapter for onResume and clicks, and sets it on the inherited list view right
     * away, so the list view must already exist when this is called.
     */
    public void setAdapter(StadiumsAdapter pobjAdapter) {

        objAdapter = pobjAdapter;
        objListView.setAdapter(objAdapter);
    }
}
