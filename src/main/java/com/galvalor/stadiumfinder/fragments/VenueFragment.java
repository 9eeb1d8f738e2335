package com.galvalor.stadiumfinder.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.fragments.GalvaLorUtilsFragment;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.WebViewActivity;
import com.galvalor.stadiumfinder.classes.Venue;

/**
 * Detail pane for one venue. Its data comes from the arguments, from saved state or from a direct
 * call to updateVenueView.
 */
public class VenueFragment extends GalvaLorUtilsFragment {

    private static final String TAG = "VenueFragment";

    private TextView txtName;
    private TextView txtAddressLabel;
    private TextView txtAddress;
    private TextView txtVisitWebSite;

    private Venue objVenue;

    @Override
    public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer, Bundle pobjSavedInstanceState) {

        if (pobjSavedInstanceState != null) {
            objVenue = pobjSavedInstanceState.getParcelable("venue");
        }

        View objRootView = pobjInflater.inflate(R.layout.fragment_venue, null, false);
        txtName = (TextView) objRootView.findViewById(R.id.txtName);
        // The label and the link stay INVISIBLE until updateVenueView has a venue, so an empty
        // pane shows no bare label.
        txtAddressLabel = (TextView) objRootView.findViewById(R.id.txtAddressLabel);
        txtAddressLabel.setVisibility(View.INVISIBLE);
        txtAddress = (TextView) objRootView.findViewById(R.id.txtAddress);
        txtVisitWebSite = (TextView) objRootView.findViewById(R.id.txtVisitWebsite);
        txtVisitWebSite.setVisibility(View.INVISIBLE);

        setHasOptionsMenu(true);

        return objRootView;
    }

    @Override
    public void onStart() {

        super.onStart();

        // Arguments win over saved state. The two-pane layout has neither at first, and the pane
        // stays empty until VenuesActivity calls updateVenueView.
        Bundle objExtras = getArguments();
        if (objExtras != null) {

            updateVenueView(objExtras.getParcelable("venue"));

        } else if (objVenue != null) {

            updateVenueView(objVenue);
        }
    }

    /**
     * Shows the venue and keeps it for onSaveInstanceState and for the link, which reads the
     * current venue at click time. Any of its texts may be missing.
     */
    public void updateVenueView(Venue pobjVenue) {

        objVenue = pobjVenue;

        txtAddressLabel.setVisibility(View.VISIBLE);

        txtName.setText(objVenue.getName());
        txtAddress.setText(getAddress(objVenue));

        // Check whether there is a web page
        if (objVenue.getUrl() != null && !objVenue.getUrl().isEmpty()) {

            txtVisitWebSite.setVisibility(View.VISIBLE);
            txtVisitWebSite.setText(getResources().getString(R.string.text_visit_website));
            txtVisitWebSite.setClickable(true);
            txtVisitWebSite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View pobjView) {

                    Intent objWebViewActivity = new Intent(objActivity, WebViewActivity.class);
                    objWebViewActivity.putExtra("webviewTitle", objVenue.getName());
                    objWebViewActivity.putExtra("webviewUrl", objVenue.getUrl());
                    startActivity(objWebViewActivity);
                }
            });
        } else {
            txtVisitWebSite.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle pobjOutState) {

        super.onSaveInstanceState(pobjOutState);

        pobjOutState.putParcelable("venue", objVenue);
    }

    /**
     * The address parts that are present, joined with ", ".
     */
    private String getAddress(Venue pobjVenue) {

        // The extended address already holds the city, state and postal code
        String[] strParts = {pobjVenue.getAddress(), pobjVenue.getExtendedAddress(), pobjVenue.getCountry()};
        StringBuilder strAddress = new StringBuilder();

        for (String strPart : strParts) {
            if (strPart != null && !strPart.trim().isEmpty()) {
                if (strAddress.length() > 0) {
                    strAddress.append(", ");
                }
                strAddress.append(strPart);
            }
        }
        return strAddress.toString();
    }
}
