/*
 * Lists League entries. Items with a positive id are drawn as league rows with a Picasso image,
 * and all others as plain heading rows. The same id test is repeated at three points, so the
 * layout chosen, the image view lookup and the image load always agree for a given row.
 */
package com.galvalor.stadiumfinder.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.adapters.GalvaLorUtilsAdapter;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.classes.League;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LeaguesAdapter extends GalvaLorUtilsAdapter {
    @SuppressWarnings("unused")
    private final static String TAG = LeaguesAdapter.class.getSimpleName();

    private ArrayList<League> lstLeagues;

    public LeaguesAdapter(Activity pobjActivity, ArrayList<?> pobjList) {
        super(pobjActivity, pobjList, null);

        lstLeagues = (ArrayList<League>)pobjList;
    }

    @Override
    public long getItemId(int pintPosition) {
        return lstLeagues.get(pintPosition).getId();
    }

    public ArrayList<League> getLeagues() {
        return lstLeagues;
    }

    @Override
    public View getView(int pintPosition, View pobjConvertView, ViewGroup pobjParent) {
        View objView;
        TextView txtName;
        ImageView objImageView;

        // entries without a positive id are headings
        if (lstLeagues.get(pintPosition).getId() > 0) {
            objView = objInflater.inflate(R.layout.row_league, null);
        }
        else {
            objView = objInflater.inflate(R.layout.row_league_heading, null);
        }

        txtName = (TextView) objView.findViewById(R.id.txtName);

        // Heading layouts have no imgLeague view, so the reference stays null for them. It is only
        // used under the same positive-id test below.
        objImageView = null;

        if (lstLeagues.get(pintPosition).getId() > 0) {
            objImageView = (ImageView)objView.findViewById(R.id.imgLeague);
        }

        txtName.setText(lstLeagues.get(pintPosition).getName());

        // For example, an entry with id 0 or -1 gets the heading layout and only its name. An
        // entry with id 7 gets the league layout and its image, cropped to fill the view.
        if (lstLeagues.get(pintPosition).getId() > 0) {
            Picasso
                .with(objActivity)
                .load(lstLeagues.get(pintPosition).getImageUrl())
                .placeholder(R.drawable.white)
                .fit()
                .centerCrop()
                .into(objImageView);
        }

        return objView;
    }
}
