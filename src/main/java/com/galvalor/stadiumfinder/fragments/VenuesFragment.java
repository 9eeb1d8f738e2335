package com.galvalor.stadiumfinder.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galvalor.sportsvaultutils.fragments.GalvaLorUtilsListFragment;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.adapters.VenuesAdapter;
import com.galvalor.stadiumfinder.classes.Venue;

import java.text.ParseException;

/**
 * Venue list. A click is passed to the host activity, which must implement
 * onVenueSelectedListener.
 */
public class VenuesFragment extends GalvaLorUtilsListFragment {

    private static final String TAG = "VenuesFragment";

    public interface onVenueSelectedListener {

        void onVenueSelected(Venue pobjVenue) throws ParseException;
    }

    private onVenueSelectedListener objListener;
    private VenuesAdapter objAdapter;

    @Override
    public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer, Bundle pobjSavedInstanceStateBundle) {

        // A plain list, the same as the stadium list's
        return pobjInflater.inflate(R.layout.fragment_stadiums, null);
    }

    @Override
    public void onStart() {

        super.onStart();

        // A venue_fragment being present means a two-pane layout, where the list keeps the
        // clicked row checked.
        if (getFragmentManager().findFragmentById(R.id.venue_fragment) != null) {
            getListView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
    }

    @Override
    public void onAttach(Activity pobjActivity) {

        super.onAttach(pobjActivity);

        try {
            objListener = (onVenueSelectedListener) pobjActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(pobjActivity.toString() + " must implement onVenueSelectedListener");
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        setAdapter(objAdapter);

        // Restore the saved list state
        if (objState != null) {
            objListView.onRestoreInstanceState(objState);
        }
    }

    @Override
    public void onListItemClick(ListView pobjListview, View pobjView, int pintPosition, long plngId) {

        try {
            objListener.onVenueSelected(objAdapter.getVenues().get(pintPosition));
        } catch (ParseException pobjParseException) {
            pobjParseException.printStackTrace();
        }

        //Tell the listView that we have something selected
        getListView().setItemChecked(pintPosition, true);
    }

    public void setAdapter(VenuesAdapter pobjAdapter) {

        objAdapter = pobjAdapter;
        objListView.setAdapter(objAdapter);
    }
}
