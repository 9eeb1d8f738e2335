/*
 * Lists Venue objects, one name per row, with row ids taken from each venue's own id. getVenues
 * hands back the same list that was passed in.
 */
package com.galvalor.stadiumfinder.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.adapters.GalvaLorUtilsAdapter;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.classes.Venue;

import java.util.ArrayList;

public class VenuesAdapter extends GalvaLorUtilsAdapter {
    @SuppressWarnings("unused")
    private final static String TAG = VenuesAdapter.class.getSimpleName();

    private ArrayList<Venue> lstVenues;


    public VenuesAdapter(Activity pobjActivity, ArrayList<?> pobjList) {
        super(pobjActivity, pobjList, null);

        lstVenues = (ArrayList<Venue>)pobjList;
    }

    @Override
    public long getItemId(int pintPosition) {
        return lstVenues.get(pintPosition).getId();
    }

    public ArrayList<Venue> getVenues() {
        return lstVenues;
    }

    @Override
    public View getView(int pintPosition, View pobjConvertView, ViewGroup pobjParent) {
        View objView;
        TextView txtName;

        // The row is inflated fresh on each call with a null parent, so pobjConvertView is not
        // used and the XML root's layout params are not applied against the list.
        objView = objInflater.inflate(R.layout.row_venue, null);

        txtName = (TextView)objView.findViewById(R.id.txtName);

        txtName.setText(lstVenues.get(pintPosition).getName());

        return objView;
    }
}
