package com.galvalor.stadiumfinder.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.fragments.GalvaLorUtilsFragment;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.classes.LocalVenue;
import com.squareup.picasso.Picasso;

/**
 * Displays data associated with a given Local Venue.
 */
public class LocalVenueFragment extends GalvaLorUtilsFragment {

    /** Log tag. */
    private final static String TAG = "LocalVenueFragment";

    /** Instance of the LocalVenue associated with this Fragment. */
    private LocalVenue objLocalVenue;

    /** Instance of the text view. */
    private TextView txtName;

    /** Instance of the text view. */
    private TextView txtTeams;

    /** Instance of the text view. */
    private TextView txtAddress;

    /** Instance of the text view. */
    private TextView txtDistance;

    /** Instance of the stadium image view. */
    private ImageView imgStadium;

    /** StringBuilder instance. */
    private StringBuilder strDistance;

    /** The fragment's root view. */
    private View objView;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer,
                             Bundle pobjSavedInstanceState) {

        // create the root view
        if (pobjSavedInstanceState != null)
            objLocalVenue = pobjSavedInstanceState.getParcelable("localVenue");
        // The saved venue is read before inflating so onStart can show it again after recreation
        // when the fragment has no arguments.
        View objRootView = pobjInflater.inflate(R.layout.fragment_local_venue, null, false);
        objView = objRootView.findViewById(R.id.lytLocalVenue);

        // get the needed controls
        txtName = (TextView) objRootView.findViewById(R.id.txtName);
        txtTeams = (TextView) objRootView.findViewById(R.id.txtTeams);
        txtAddress = (TextView) objRootView.findViewById(R.id.txtAddress);
        txtDistance = (TextView) objRootView.findViewById(R.id.txtDistance);
        imgStadium = (ImageView) objRootView.findViewById(R.id.imgStadium);

        // set the context
        objContext = objRootView.getContext();
        this.setHasOptionsMenu(true);
        return objRootView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onStart() {
        super.onStart();

        // inflate the arguments if they exist
        Bundle objExtras = getArguments();
        // Arguments win over saved state. If arguments exist, their venue is shown even when a
        // different one was restored or set later.
        if (objExtras != null)
            updateLocalVenueView(objExtras.getParcelable("localVenue"));
        else {
            // update the local venue if not null
            if (objLocalVenue != null)
                updateLocalVenueView(objLocalVenue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Update and display the given Local venue.
     *
     * @param pobjLocalVenue Instance of LocalVenue to display.
     */
    public void updateLocalVenueView(LocalVenue pobjLocalVenue) {
        // The venue is kept so onSaveInstanceState saves the last one shown. This must run after
        // onCreateView, because it writes straight into the views.
        objLocalVenue = pobjLocalVenue;

        // display data associated with the Local venue
        txtName.setText(objLocalVenue.getName());
        txtTeams.setText(objLocalVenue.getTeam());
        txtAddress.setText(objLocalVenue.getLongAddress());
        strDistance = new StringBuilder();
        // The distance is formatted with the default locale, e.g. 3.14159 gives "3.14" or "3,14".
        // A space and the text_miles_away string follow it.
        strDistance.append(String.format("%.2f",objLocalVenue.getDistanceMiles()));
        strDistance.append(" ");
        strDistance.append(objActivity.getResources().getString(R.string.text_miles_away));
        txtDistance.setText(strDistance);

        final String strImageUrl = "https://aviewfrommyseat.com/wallpaper/%s";
        // The venue's image name fills the %s slot of the base address. The placeholder shows
        // until the picture arrives.
        Picasso.with(objActivity).load(strImageUrl.replace("%s",objLocalVenue.getImage())).placeholder(R.drawable.placeholder_large).into(imgStadium);

    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onSaveInstanceState(Bundle pobjOutState) {
        // This is saved even when null, and onCreateView then restores null.
        super.onSaveInstanceState(pobjOutState);

        // save the local venue
        pobjOutState.putParcelable("localVenue", objLocalVenue);
    }
}
