/*
 * Shows the details of one stadium and its league: images, name, capacity, address, ticket office
 * and links that open pages in WebViewActivity. onCreateView inflates the layout and hides the
 * labels, images and links, and updateStadiumView fills and reveals them once a League and Stadium
 * are known. onStart chooses that data from the fragment arguments or, when there are none, from
 * the pair restored from saved state. onSaveInstanceState stores the pair under the same keys
 * onCreateView reads back. The view fields are set only in onCreateView, so updateStadiumView must
 * not run before it.
 */
package com.galvalor.stadiumfinder.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.WebViewActivity;
import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.utils.StadiumFinderUtils;
import com.squareup.picasso.Picasso;

import java.text.ParseException;

public class StadiumFragment extends Fragment {

    private static final String TAG = "StadiumFragment";

    private TextView txtTeamName;
    private TextView txtStadiumNameLabel;
    private TextView txtStadiumName;
    private TextView txtCapacityLabel;
    private TextView txtCapacity;
    private TextView txtLeagueLabel;
    private TextView txtLeague;
    private TextView txtAddressLabel;
    private TextView txtAddress;
    private TextView txtPostcode;
    private TextView txtVisitWebSite;
    private TextView txtTicketOfficeLabel;
    private TextView txtTicketOffice;
    private TextView txtVisitFgg;
    private ImageView imgStadiumBadge;
    private ImageView imgStadium;
    private Activity objActivity;
    private Context objContext;

    private League objLeague;
    private Stadium objStadium;
    private View objRootView;
    private View objStadiumView;

    @Override
    public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer, Bundle pobjSavedInstanceState) {

        objActivity = getActivity();

        // Restores the league and stadium saved by onSaveInstanceState, so onStart can show them
        // again when there are no arguments.
        if (pobjSavedInstanceState != null) {

            objLeague = pobjSavedInstanceState.getParcelable("league");
            objStadium = pobjSavedInstanceState.getParcelable("stadium");
        }

        // Inflated with no parent, so the layout is not attached to the container here; the
        // fragment framework adds the returned view.
        objRootView = pobjInflater.inflate(R.layout.fragment_stadium, null, false);
        objStadiumView = objRootView.findViewById(R.id.lytStadium);
        imgStadiumBadge = (ImageView) objRootView.findViewById(R.id.imgStadiumBadge);
        // INVISIBLE rather than GONE keeps the space these views take, so the layout does not
        // shift when updateStadiumView shows them.
        imgStadiumBadge.setVisibility(View.INVISIBLE);
        imgStadium = (ImageView) objRootView.findViewById(R.id.imgStadium);
        imgStadium.setVisibility(View.INVISIBLE);
        txtTeamName = (TextView) objRootView.findViewById(R.id.txtTeamName);

        // This label is looked up only on large screens; updateStadiumView checks the same
        // condition before using it, and both checks must stay matched.
        if (Utils.isLargeScreenDevice(objActivity)) {
            txtStadiumNameLabel = (TextView) objRootView.findViewById(R.id.txtStadiumNameLabel);
            txtStadiumNameLabel.setVisibility(View.INVISIBLE);
        }

        txtStadiumName = (TextView) objRootView.findViewById(R.id.txtStadiumName);
        txtCapacityLabel = (TextView) objRootView.findViewById(R.id.txtCapacityLabel);
        txtCapacityLabel.setVisibility(View.INVISIBLE);
        txtCapacity = (TextView) objRootView.findViewById(R.id.txtCapacity);
        txtLeagueLabel = (TextView) objRootView.findViewById(R.id.txtLeagueNameLabel);
        txtLeagueLabel.setVisibility(View.INVISIBLE);
        txtLeague = (TextView) objRootView.findViewById(R.id.txtLeagueName);
        txtAddressLabel = (TextView) objRootView.findViewById(R.id.txtAddressLabel);
        txtAddressLabel.setVisibility(View.INVISIBLE);
        txtAddress = (TextView) objRootView.findViewById(R.id.txtAddress);
        txtPostcode = (TextView) objRootView.findViewById(R.id.txtPostcode);
        txtVisitWebSite = (TextView) objRootView.findViewById(R.id.txtVisitWebsite);
        txtVisitWebSite.setVisibility(View.INVISIBLE);
        txtTicketOfficeLabel = (TextView) objRootView.findViewById(R.id.txtTicketOfficeLabel);
        txtTicketOfficeLabel.setVisibility(View.INVISIBLE);
        txtTicketOffice = (TextView) objRootView.findViewById(R.id.txtTicketOffice);
        txtVisitFgg = (TextView) objRootView.findViewById(R.id.txtVisitFgg);
        txtVisitFgg.setVisibility(View.INVISIBLE);

        objContext = objRootView.getContext();

        setHasOptionsMenu(true);

        return objRootView;
    }

    @Override
    public void onStart() {

        super.onStart();

        Bundle objExtras = getArguments();
        try {
            // Arguments take precedence: when present, any league and stadium restored from saved
            // state are replaced by the ones passed in.
            if (objExtras != null) {

                updateStadiumView(objExtras.getParcelable("league"), objExtras.getParcelable("stadium"));

            } else if ((objStadium != null)) {

                updateStadiumView(objLeague, objStadium);
            }
        } catch (ParseException pobjParseException) {
            pobjParseException.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Public so the detail can be changed to another stadium while this fragment is shown. It
     * stores the pair in the fields that onSaveInstanceState saves, reveals the views hidden in
     * onCreateView and fills them from the two objects.
     */
    public void updateStadiumView(League pobjLeague, Stadium pobjStadium) throws ParseException {

        objLeague = pobjLeague;
        objStadium = pobjStadium;

        // Set layout image holders visible
        imgStadiumBadge.setVisibility(View.VISIBLE);
        imgStadium.setVisibility(View.VISIBLE);

        if (Utils.isLargeScreenDevice(objActivity)) {
            txtStadiumNameLabel.setVisibility(View.VISIBLE);
        }

        // Set TextView labels to visible
        txtCapacityLabel.setVisibility(View.VISIBLE);
        txtLeagueLabel.setVisibility(View.VISIBLE);
        txtAddressLabel.setVisibility(View.VISIBLE);

        // The ticket office label and text show only when the league's flag is "Y" in any case,
        // for example "y"; any other value hides both.
        if (objLeague.getShowTicketOffice().equalsIgnoreCase("Y")) {
            txtTicketOfficeLabel.setVisibility(View.VISIBLE);
            txtTicketOffice.setVisibility(View.VISIBLE);
        } else {
            txtTicketOfficeLabel.setVisibility(View.INVISIBLE);
            txtTicketOffice.setVisibility(View.INVISIBLE);
        }

        // The badge is loaded into the view with a white placeholder until the image arrives,
        // scaled to fit and center-cropped.
        Picasso.with(objActivity).load(objStadium.getImageUrl()).placeholder(R.drawable.white).fit().centerCrop().into(imgStadiumBadge);

        txtTeamName.setText(objStadium.getTeamName());
        txtStadiumName.setText(objStadium.getStadiumName());
        txtCapacity.setText(objStadium.getCapacity());
        txtLeague.setText(objLeague.getName());
        txtAddress.setText(StadiumFinderUtils.getFullAddress(objStadium, false));
        txtPostcode.setText(objStadium.getPostcode());

        // Check whether there is a web site
        if (objStadium.getWebSite() != null) {
            if (!objStadium.getWebSite().isEmpty()) {

                txtVisitWebSite.setVisibility(View.VISIBLE);
                txtVisitWebSite.setText(getResources().getString(R.string.text_visit_website));
                txtVisitWebSite.setClickable(true);
                txtVisitWebSite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View pobjView) {

                        // The listener reads objStadium when clicked, so it opens the site of the
                        // stadium shown at that moment.
                        Intent objWebViewActivity = new Intent(objContext, WebViewActivity.class);
                        objWebViewActivity.putExtra("webviewTitle", objStadium.getTeamName());

                        if (!objStadium.getWebSite().startsWith("http://") && !objStadium.getWebSite().startsWith("https://")) {
                            objWebViewActivity.putExtra("webviewUrl", "http://" + objStadium.getWebSite());
                        } else {
                            objWebViewActivity.putExtra("webviewUrl", objStadium.getWebSite());
                        }

                        startActivity(objWebViewActivity);
                    }
                });
            } else {
                txtVisitWebSite.setVisibility(View.INVISIBLE);
            }
        } else {
            txtVisitWebSite.setVisibility(View.INVISIBLE);
        }

        txtTicketOffice.setText(objStadium.getTicketOffice());
        if (objStadium.getFggUrl() != null) {
            // The link stays hidden when the URL is null, empty or the literal text "null" in any
            // case; unlike the web site, this URL is passed on without adding a prefix.
            if (!objStadium.getFggUrl().equalsIgnoreCase("null") && !objStadium.getFggUrl().isEmpty()) {

                txtVisitFgg.setVisibility(View.VISIBLE);
                txtVisitFgg.setText(getResources().getString(R.string.text_visit_fgg));
                txtVisitFgg.setClickable(true);
                txtVisitFgg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View pobjView) {

                        Intent objWebViewActivity = new Intent(objContext, WebViewActivity.class);
                        objWebViewActivity.putExtra("webviewTitle", objStadium.getStadiumName());
                        objWebViewActivity.putExtra("webviewUrl", objStadium.getFggUrl());
                        startActivity(objWebViewActivity);
                    }
                });
            } else {
                txtVisitFgg.setVisibility(View.INVISIBLE);
            }
        } else {
            txtVisitFgg.setVisibility(View.INVISIBLE);
        }

        // The stadium photo comes from a fixed base address followed by the stadium id and ".jpg",
        // with no placeholder.
        Picasso.with(objActivity).load("http://venues.example/images/stadium_image/" + objStadium.getId() + ".jpg").fit().centerCrop().into(imgStadium);
    }

    @Override
    public void onSaveInstanceState(Bundle pobjOutState) {

        super.onSaveInstanceState(pobjOutState);

        // Saved under the keys onCreateView reads back, so the shown stadium survives the fragment
        // being recreated.
        pobjOutState.putParcelable("league", objLeague);
        pobjOutState.putParcelable("stadium", objStadium);
    }
}
