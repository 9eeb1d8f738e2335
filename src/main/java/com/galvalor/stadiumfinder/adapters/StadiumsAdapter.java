/*
 * Shows each Stadium as a row with the team name, the stadium name and a Picasso-loaded picture.
 * Rows are recycled through pobjConvertView. Each call rebinds both texts and the image, so
 * nothing from the stadium a row showed before remains.
 */
package com.galvalor.stadiumfinder.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.adapters.GalvaLorUtilsAdapter;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StadiumsAdapter extends GalvaLorUtilsAdapter {
    @SuppressWarnings("unused")
    private final static String TAG = StadiumsAdapter.class.getSimpleName();

    private ArrayList<Stadium> lstStadiums;

    public StadiumsAdapter(Activity pobjActivity, ArrayList<?> pobjList) {
        super(pobjActivity, pobjList, null);

        // Unchecked cast. The list must hold Stadium objects, or getItemId and getView throw
        // ClassCastException.
        lstStadiums = (ArrayList<Stadium>)pobjList;
    }

    @Override
    public long getItemId(int pintPosition) {
        return lstStadiums.get(pintPosition).getId();
    }

    public ArrayList<Stadium> getStadiums() {
        return lstStadiums;
    }

    @Override
    public View getView(int pintPosition, View pobjConvertView, ViewGroup pobjParent) {
        View objView;
        TextView txtTeamName;
        TextView txtStadiumName;
        ImageView objImageView;

        objView = pobjConvertView;
        if (objView == null) {
            objView = objInflater.inflate(R.layout.row_stadium, null);
        }

        txtTeamName = (TextView) objView.findViewById(R.id.txtTeamName);
        txtStadiumName = (TextView) objView.findViewById(R.id.txtStadiumName);
        objImageView = (ImageView)objView.findViewById(R.id.imgStadium);

        txtTeamName.setText(lstStadiums.get(pintPosition).getTeamName());
        txtStadiumName.setText(lstStadiums.get(pintPosition).getStadiumName());

        // Picasso cancels any earlier request into the same ImageView, so a recycled row does not
        // end up with a previous stadium's image. fit and centerCrop scale the image to fill the
        // measured view and crop the overflow.
        Picasso
                .with(objActivity)
                .load(lstStadiums.get(pintPosition).getImageUrl())
                .placeholder(R.drawable.white)
                .fit()
                .centerCrop()
                .into(objImageView);

        return objView;
    }
}
