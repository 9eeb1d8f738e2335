package com.galvalor.stadiumfinder.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.galvalor.sportsvaultutils.fragments.GalvaLorUtilsListFragment;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.adapters.LeaguesAdapter;
import com.galvalor.stadiumfinder.classes.League;

import java.text.ParseException;

/**
 * A list of leagues. The host activity must implement OnLeagueSelectedListener, and the adapter is
 * supplied from outside through setAdapter rather than built here.
 */
public class LeaguesFragment extends GalvaLorUtilsListFragment {

    /** Log tag. */
    private static final String TAG = "LeaguesFragment";

    /** Instance of OnLeagueSelectedListener. */
    private OnLeagueSelectedListener objListener;

    /** Instance of LeaguesAdapter. */
    private LeaguesAdapter objAdapter;

    /** Instance of Extras. */
    private Bundle objExtras = null;

    /** Instance of the Near You button. */
    private Button btnNearYou;

    /** The current view. */
    private View objRootView;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer,
                             Bundle pobjSavedInstanceStateBundle) {

        return pobjInflater.inflate(R.layout.fragment_leagues, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle pobjSavedInstanceState) {
        super.onActivityCreated(pobjSavedInstanceState);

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
            // The host is checked at attach time, so a wrong host fails at once instead of on the
            // first click.
            objListener = (OnLeagueSelectedListener) pobjActivity;
        } catch (ClassCastException e) {
            throw new ClassCastException(pobjActivity.toString()
                    + " must implement OnLeagueSelectedListener");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // The held adapter is re-applied on every resume. It stays null until setAdapter is
        // called, and the list stays empty until then.
        setAdapter(objAdapter);
        if (objState != null)
            objListView.onRestoreInstanceState(objState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onListItemClick(ListView pobjListview, View pobjView, int pintPosition, long plngId) {

        try {
            // The position indexes the adapter's league list directly, so that list must match the
            // rows shown. A ParseException from the host is only printed.
            objListener.onLeagueSelected(objAdapter.getLeagues().get(pintPosition));
        } catch (ParseException pobjParseException) {
            pobjParseException.printStackTrace();
        }
        // The row is marked checked after the callback, so the highlight appears even when the
        // callback threw.
        getListView().setItemChecked(pintPosition, true);

    }

    /**
     * @param pobjAdapter - Instance of LeaguesAdapter.
     */
    public void setAdapter(LeaguesAdapter pobjAdapter) {
        objAdapter = pobjAdapter;
        objListView.setAdapter(objAdapter);

    }

    /**
     * Interface for callback.
     */
    public interface OnLeagueSelectedListener {
        /**
         * Callback for when a league is selected.
         * @param pobjLeagueSelected - Instance of the League object associated with the selected
         *        row.
         * @throws ParseException
         */
        public void onLeagueSelected(League pobjLeagueSelected) throws ParseException;
    }
}
