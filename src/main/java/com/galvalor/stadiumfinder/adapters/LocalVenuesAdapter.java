/*
 * Builds a row for each nearby venue, showing its name, team, long address, a distance line and a
 * stadium picture. The distance text and the image address are both put together for each row from
 * the venue's fields, before the Picasso load.
 */
package com.galvalor.stadiumfinder.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.adapters.GalvaLorUtilsAdapter;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.classes.LocalVenue;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LocalVenuesAdapter extends GalvaLorUtilsAdapter {
    @SuppressWarnings("unused")
    private final static String TAG = LocalVenuesAdapter.class.getSimpleName();

    private ArrayList<LocalVenue> lstLocalVenues;
    /**
     * A new builder is assigned on every getView call, so this field only ever holds the current
     * row's distance text.
     */
    private StringBuilder strDistance;
    private StringBuilder strAddress;

    public LocalVenuesAdapter(Activity pobjActivity, ArrayList<?> pobjList) {
        super(pobjActivity, pobjList, null);

        lstLocalVenues = (ArrayList<LocalVenue>)pobjList;
    }

    @Override
    public long getItemId(int pintPosition) {
        return lstLocalVenues.get(pintPosition).getId();
    }

    public ArrayList<LocalVenue> getLocalVenues() {
        return lstLocalVenues;
    }

    @Override
    public View getView(int pintPosition, View pobjConvertView, ViewGroup pobjParent) {
        View objView;
        TextView txtName;
        TextView txtTeam;
        TextView txtAddress;
        TextView txtDistance;
        ImageView objImageView;

        objView = objInflater.inflate(R.layout.row_local_venue, null);

        txtName = (TextView) objView.findViewById(R.id.txtName);
        txtTeam = (TextView) objView.findViewById(R.id.txtTeam);
        txtAddress = (TextView) objView.findViewById(R.id.txtAddress);
        txtDistance = (TextView) objView.findViewById(R.id.txtDistance);

        objImageView = (ImageView)objView.findViewById(R.id.imgStadium);

        txtName.setText(lstLocalVenues.get(pintPosition).getName());
        txtTeam.setText(lstLocalVenues.get(pintPosition).getTeam());
        txtAddress.setText(
                lstLocalVenues.get(pintPosition).getLongAddress()
        );

        strDistance = new StringBuilder();
        strDistance.append(
                String.format("%.2f", lstLocalVenues.get(pintPosition).getDistanceMiles())
        );
        // The result reads as the number, a space and the miles-away string, for example 2.50
        // followed by that text.
        strDistance.append(" ");
        strDistance.append(objActivity.getResources().getString(R.string.text_miles_away));

        txtDistance.setText(strDistance);

        String strImageUrl = "https://aviewfrommyseat.com/wallpaper/%s";

        // String.replace substitutes the venue's image name literally for each %s in the template,
        // with no URL encoding. An image name of stadium.jpg is therefore appended to the
        // wallpaper path as it stands.
        strImageUrl = strImageUrl.replace("%s", lstLocalVenues.get(pintPosition).getImage());

        Picasso
                .with(objActivity)
                .load(strImageUrl)
                .placeholder(R.drawable.placeholder_large)
                .into(objImageView);

        return objView;
    }
}
