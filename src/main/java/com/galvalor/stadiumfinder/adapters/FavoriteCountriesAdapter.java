package com.galvalor.stadiumfinder.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.adapters.GalvaLorUtilsAdapter;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.classes.Country;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Rows of countries with a favourite checkbox. A click records the row's id and checked state into
 * two arrays indexed by position.
 */
public class FavoriteCountriesAdapter extends GalvaLorUtilsAdapter {
    @SuppressWarnings("unused")
    private final static String TAG = FavoriteCountriesAdapter.class.getSimpleName();

    private ViewHolder objViewHolder;
    private ArrayList<Country> lstCountries;

    public long[] lngId;
    public boolean[] blnFavoriteCountriesState;

    public FavoriteCountriesAdapter(Activity pobjActivity, ArrayList<?> pobjList) {
        super(pobjActivity, pobjList, null);

        lstCountries = (ArrayList<Country>)pobjList;

        // Both arrays are sized once to the list length, so the list must not grow after
        // construction or a click on a new row runs past the end.
        lngId = new long[pobjList.size()];
        // -1 marks a row never clicked: 0 would match the All Countries row's id.
        Arrays.fill(lngId, -1);
        blnFavoriteCountriesState = new boolean[pobjList.size()];
    }

    @Override
    public long getItemId(int pintPosition) {
        return lstCountries.get(pintPosition).getId();
    }

    public ArrayList<Country> getCountries() {
        return lstCountries;
    }

    @Override
    public View getView(final int pintPosition,
                        View pobjConvertView,
                        ViewGroup pobjParent) {
        View objView;
        TextView txtName;

        // Recycled rows keep their holder in the view tag, so the lookups happen only when a row
        // is first inflated.
        objView = pobjConvertView;

        if (objView == null) {
            objView = objInflater.inflate(R.layout.row_favorite_country, null);

            objViewHolder = new ViewHolder();

            objViewHolder.txtName = (TextView) objView.findViewById(R.id.txtName);
            objViewHolder.chkIsFavorite = (CheckBox) objView.findViewById(R.id.chkFavorites);

            objView.setTag(objViewHolder);
        }
        else {
            objViewHolder = (ViewHolder)objView.getTag();
        }

        txtName = (TextView) objView.findViewById(R.id.txtName);

        txtName.setText(lstCountries.get(pintPosition).getName());

        // The initial tick comes from Country.isFavorite, while clicks are written only to the
        // arrays. Rows never clicked keep id -1 and false; a clicked row is shown as clicked.
        objViewHolder.chkIsFavorite.setChecked(lngId[pintPosition] == -1 ? lstCountries.get(pintPosition).isFavorite() : blnFavoriteCountriesState[pintPosition]);

        // The listener is set again on every bind so it uses this call's position and not the one
        // a recycled row was first made for.
        objViewHolder.chkIsFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View pobjView) {
                lngId[pintPosition] =  lstCountries.get(pintPosition).getId();

                if (((CheckBox)pobjView).isChecked()) {
                    blnFavoriteCountriesState[pintPosition] = true;
                }
                else {
                    blnFavoriteCountriesState[pintPosition] = false;
                }
            }
        });

        return objView;
    }


    /**
     * Returns the live array, not a copy. An entry of -1 means that row was never clicked.
     */
    public long[] getCountryId(){
        return lngId;
    }

    /**
     * Also the live array. Read it together with getCountryId, since only entries whose id is not
     * -1 were set by a click.
     */
    public boolean[] getFavoriteCountriesState(){
        return blnFavoriteCountriesState;
    }

    private class ViewHolder {
        TextView txtName;
        ImageView objImageView;
        CheckBox chkIsFavorite;
    }
}
