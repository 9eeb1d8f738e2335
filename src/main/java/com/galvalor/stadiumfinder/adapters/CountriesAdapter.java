/*
 * Feeds a list of Country objects into list rows, each showing the country's name and, when the
 * country has an image URL, a picture loaded by Picasso. The list passed in is cast once and kept,
 * so getCountries and getItemId read the same list object the base adapter was given.
 */
package com.galvalor.stadiumfinder.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.adapters.GalvaLorUtilsAdapter;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.classes.Country;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CountriesAdapter extends GalvaLorUtilsAdapter {
    @SuppressWarnings("unused")
    private final static String TAG = CountriesAdapter.class.getSimpleName();

    private ArrayList<Country> lstCountries;

    public CountriesAdapter(Activity pobjActivity, ArrayList<?> pobjList) {
        super(pobjActivity, pobjList, null);

        // Unchecked cast. Elements that are not Country fail only later, with a ClassCastException
        // in getItemId or getView.
        lstCountries = (ArrayList<Country>)pobjList;
    }

    @Override
    public long getItemId(int pintPosition) {
        return lstCountries.get(pintPosition).getId();
    }

    public ArrayList<Country> getCountries() {
        return lstCountries;
    }

    @Override
    public View getView(int pintPosition, View pobjConvertView, ViewGroup pobjParent) {
        View objView;
        TextView txtName;
        ImageView objImageView;

        // A new row is inflated on every call and pobjConvertView is not used, so no earlier image
        // or text carries over into this row.
        objView = objInflater.inflate(R.layout.row_country, null);

        txtName = (TextView) objView.findViewById(R.id.txtName);

        objImageView = (ImageView)objView.findViewById(R.id.imgCountry);

        txtName.setText(lstCountries.get(pintPosition).getName());

        // An empty URL skips Picasso, and the image view then shows whatever the layout defines.
        if (!lstCountries.get(pintPosition).getImageUrl().isEmpty()) {
            Picasso
                    .with(objActivity)
                    .load(lstCountries.get(pintPosition).getImageUrl())
                    .placeholder(R.drawable.white)
                    .fit()
                    .centerCrop()
                    .into(objImageView);
        }

        return objView;
    }
}
