/*
 * Lists seating sections. Each row shows the trimmed section name and a rating drawn as up to five
 * stars, spread across the section text and four extra text views. Row views are reused, so every
 * call resets all five views, either to on and off stars or to the no-rating text with no
 * drawables.
 */
package com.galvalor.stadiumfinder.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.adapters.GalvaLorUtilsAdapter;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.classes.Section;

import java.util.ArrayList;

public class SectionsAdapter extends GalvaLorUtilsAdapter {
    private String TAG = SectionsAdapter.class.getSimpleName();

    private ArrayList<Section> lstSections;

    public SectionsAdapter(Activity pobjActivity, ArrayList<Section> pobjList) {
        super(pobjActivity, pobjList, null);

        // Reassigns the activity and inflater fields inherited from the base class, taking the
        // inflater from the activity's system service.
        objActivity = pobjActivity;
        lstSections = pobjList;
        objInflater = (LayoutInflater) objActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return lstSections.size();
    }

    @Override
    public Object getItem(int pintPosition) {
        // Returns the position itself, boxed as an Integer, rather than the Section.
        return pintPosition;
    }

    @Override
    public long getItemId(int pintPosition) {
        return lstSections.get(pintPosition).getId();
    }

    @Override
    public View getView(int pintPosition, View pobjConvertView, ViewGroup pobjParent) {
        View objView;
        TextView txtSection;
        TextView txtDummy1;
        TextView txtDummy2;
        TextView txtDummy3;
        TextView txtDummy4;

        // A reused row still shows the previous section's stars or no-rating text, and the
        // branches below overwrite both.
        objView = pobjConvertView;

        if (objView == null) {
            objView = objInflater.inflate(R.layout.row_section, null);
        }

        txtSection = (TextView) objView.findViewById(R.id.txtSection);
        txtDummy1 = (TextView) objView.findViewById(R.id.txtDummy1);
        txtDummy2 = (TextView) objView.findViewById(R.id.txtDummy2);
        txtDummy3 = (TextView) objView.findViewById(R.id.txtDummy3);
        txtDummy4 = (TextView) objView.findViewById(R.id.txtDummy4);

        // trim drops leading and trailing whitespace from the section name.
        txtSection.setText(lstSections.get(pintPosition).getSection().trim());

        // the section text and the four dummy views together show up to five stars
        if (lstSections.get(pintPosition).getRating() > 0) {
            // The four resource ids are left, top, right and bottom, so the star sits after the
            // text. A 0 means no drawable on that side.
            txtSection.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.btn_star_big_on, 0);

            if (lstSections.get(pintPosition).getRating() > 1) {
                // The text is blanked because a reused row may still hold the no-rating text in
                // this view.
                txtDummy1.setText("");
                txtDummy1.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.btn_star_big_on, 0);
            }
            else {
                txtDummy1.setText("");
                txtDummy1.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.btn_star_big_off, 0);
            }

            if (lstSections.get(pintPosition).getRating() > 2) {
                txtDummy2.setText("");
                txtDummy2.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.btn_star_big_on, 0);
            }
            else {
                txtDummy2.setText("");
                txtDummy2.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.btn_star_big_off, 0);
            }

            if (lstSections.get(pintPosition).getRating() > 3) {
                txtDummy3.setText("");
                txtDummy3.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.btn_star_big_on, 0);
            }
            else {
                txtDummy3.setText("");
                txtDummy3.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.btn_star_big_off, 0);
            }

            if (lstSections.get(pintPosition).getRating() > 4) {
                txtDummy4.setText("");
                txtDummy4.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.btn_star_big_on, 0);
            }
            else {
                txtDummy4.setText("");
                txtDummy4.setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.btn_star_big_off, 0);
            }
        }
        else {
            // A rating of 0 or below removes every star and shows the no-rating text in the first
            // dummy view instead.
            txtSection.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txtDummy1.setText(objActivity.getResources().getString(R.string.text_no_rating));
            txtDummy1.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txtDummy2.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txtDummy3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            txtDummy4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        return objView;
    }
}
