package com.galvalor.stadiumfinder.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galvalor.sportsvaultutils.fragments.GalvaLorUtilsListFragment;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.adapters.LocalVenuesAdapter;
import com.galvalor.stadiumfinder.classes.LocalVenue;

import java.text.ParseException;

/**
 * A fragment representing a list of Local Venues.
 *
 * Activities containing this fragment MUST implement the {@link OnLocalVenueSelectedListener}
 * interface.
 *
 */
public class LocalVenuesFragment extends GalvaLorUtilsListFragment {

    /** Instance of OnLocalVenueSelectedListener. */
    private OnLocalVenueSelectedListener objListener;

    /** Instance of LocalVenuesAdapter. */
    private LocalVenuesAdapter objAdapter;

    /** Instance of Extras. */
    private Bundle objExtras = null;

    /** Log tag. */
    private static final String TAG = "LocalVenuesFragment";

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer,
                             Bundle pobjSavedInstanceStateBundle) {

        // This layout is shared with the gallery list. With a null parent, the layout params on
        // the root element are not applied.
        return pobjInflater.inflate(R.layout.fragment_local_venues, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAttach(Activity pobjActivity) {
        super.onAttach(pobjActivity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // The host is checked at attach time, so a host without OnLocalVenueSelectedListener
            // fails at once rather than on the first click.
            objListener = (OnLocalVenueSelectedListener) pobjActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(pobjActivity.toString()
                    + " must implement OnLocalVenueSelectedListener");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // The held adapter is re-applied on every resume. It is null until setAdapter is called,
        // so the list stays empty until a host supplies one.
        setAdapter(objAdapter);
        if (objState != null)
            objListView.onRestoreInstanceState(objState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListItemClick(ListView pobjListview, View pobjView, int pintPosition, long plngId) {

        try {
            // The position indexes the adapter's venue list directly, so that list must match the
            // rows shown. A ParseException from the host is only printed.
            objListener.onLocalVenueSelected(objAdapter.getLocalVenues().get(pintPosition));
        } catch (ParseException pobjParseException) {
            pobjParseException.printStackTrace();
        }
        // The row is checked after the callback, so it stays highlighted even when the callback
        // threw.
        getListView().setItemChecked(pintPosition, true);

    }

    /**
     * @param pobjAdapter - Instance of LocalVenuesAdapter.
     */
    public void setAdapter(LocalVenuesAdapter pobjAdapter) {
        objAdapter = pobjAdapter;
        objListView.setAdapter(objAdapter);

    }

    /**
     * Interface for callback.
     */
    public interface OnLocalVenueSelectedListener {
        /**
         * Callback for when a local venue is selected.
         * @param pobjLocalVenueSelected - Instance of the LocalVenue object associated with the selected
         *        row.
         * @throws java.text.ParseException
         */
        public void onLocalVenueSelected(LocalVenue pobjLocalVenueSelected) throws ParseException;
    }
}
