/*
 * Shows one gallery photo of a stadium with up to five caption lines. newInstance packs the
 * stadium, gallery and section into the arguments bundle, and onCreate unpacks them and sets the
 * activity title. onCreateView looks up the image and text views, and onActivityCreated fills
 * them, but only when the host is GalleryDetailActivity. The photo loads through Picasso, and
 * onDestroy cancels image work on the view and clears its drawable.
 */
package com.galvalor.stadiumfinder.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.imageutils.ImageWorker;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.GalleryDetailActivity;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.classes.Gallery;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GalleryDetailFragment extends Fragment
{
    private static final String TAG = "GalleryDetailFragment";

    /**
     * Captured in onCreate and used as the Picasso context.
     */
    private Activity objActivity;
    private Stadium objStadium = null;
    private Gallery objGallery = null;

    private ImageView imgStadium;
    private TextView txtMember = null;
    private TextView txtUploadedOn = null;
    private TextView txtSeat = null;
    private TextView txtMatch = null;
    private TextView txtNotes = null;

    /**
     * Reused for each caption line; a fresh builder is made before each one so text never carries
     * over.
     */
    private StringBuilder strLabel = null;
    private StringBuilder strTitle = null;
    private String strSection = "";

    /** Creates the fragment with the stadium, gallery and section passed as arguments */
    public static GalleryDetailFragment newInstance(Stadium pobjStadium, Gallery pobjGallery, String pstrSection)
    {
        GalleryDetailFragment objGalleryDetailFragment = new GalleryDetailFragment();

        Bundle objArgs = new Bundle();
        objArgs.putParcelable("stadium", pobjStadium);
        objArgs.putParcelable("gallery", pobjGallery);
        // The keys "stadium", "gallery" and "section" must match those read in onCreate; both
        // objects travel as Parcelables.
        objArgs.putString("section", pstrSection);
        objGalleryDetailFragment.setArguments(objArgs);

        return objGalleryDetailFragment;
    }

    @Override
    public void onCreate(Bundle pobjSavedInstanceState)
    {
        super.onCreate(pobjSavedInstanceState);

        objActivity = getActivity();

        if (getArguments() != null)
        {
            objStadium = getArguments().getParcelable("stadium");
            objGallery = getArguments().getParcelable("gallery");
            strSection = getArguments().getString("section");
        }

        strTitle = new StringBuilder();

        // The section appears in the title only on large screens and only when it is non-empty.
        // For example, stadium name "Home Park", section "12" and a label_section reading
        // "Section" give the title "Home Park (Section 12)". Otherwise only the stadium name is
        // shown, and both branches need the stadium argument to be present.
        if (strSection != null && !strSection.isEmpty() && Utils.isLargeScreenDevice(getActivity()))
        {
            strTitle.append(objStadium.getStadiumName());
            strTitle.append(" (");
            strTitle.append(getActivity().getString(R.string.label_section));
            strTitle.append(" ");
            strTitle.append(strSection);
            strTitle.append(")");

            getActivity().setTitle(strTitle.toString());
       }
        else
        {
            getActivity().setTitle(objStadium.getStadiumName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer, Bundle pobjSavedInstanceState)
    {
        // Inflate the layout and look up its views
        View objView = pobjInflater.inflate(R.layout.fragment_gallery_detail, pobjContainer, false);

        imgStadium = (ImageView) objView.findViewById(R.id.imgStadium);
        txtMember = (TextView) objView.findViewById(R.id.txtMember);
        txtUploadedOn = (TextView) objView.findViewById(R.id.txtUploadedOn);
        txtSeat = (TextView) objView.findViewById(R.id.txtSeat);
        txtMatch = (TextView) objView.findViewById(R.id.txtMatch);
        txtNotes = (TextView) objView.findViewById(R.id.txtNotes);

        return objView;
    }

    @Override
    public void onActivityCreated(Bundle pobjSavedInstanceState)
    {
        super.onActivityCreated(pobjSavedInstanceState);

        // Nothing is filled in unless the host is GalleryDetailActivity, so under any other
        // activity the views keep their layout defaults.
        if (GalleryDetailActivity.class.isInstance(getActivity()))
        {
            // Shows the large placeholder until the wallpaper URL loads, then scales the image to
            // the view's size with centre cropping.
            Picasso.with(objActivity).load(objGallery.getWallPaperURL()).placeholder(R.drawable.placeholder_large).fit().centerCrop().into(imgStadium);

            // Line 1 (member)
            strLabel = new StringBuilder();

            // Every caption line is set even when its data is empty, which clears it to an empty
            // string. The getters must not return null, since isEmpty is called on them directly.
            if (!objGallery.getMember().isEmpty())
            {
                strLabel.append(getActivity().getString(R.string.label_photo_by));
                strLabel.append(" ");
                strLabel.append(objGallery.getMember());
                strLabel.append(" ");
            }

            txtMember.setText(strLabel.toString());

            // Line 2 (date uploaded)
            strLabel = new StringBuilder();

            if (!objGallery.getTimeStamp().isEmpty())
            {
                Date objUploadedOnDate = null;
                SimpleDateFormat objDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                try
                {
                    // Keeps only the first ten characters, the yyyy-MM-dd date part, and reformats
                    // them with the EEE, dd MMM yyyy pattern. A timestamp shorter than ten
                    // characters throws StringIndexOutOfBoundsException, and a failed parse leaves
                    // the date null when it is handed to FormatDate.
                    objUploadedOnDate = objDateFormat.parse(objGallery.getTimeStamp().substring(0, 10));
                }
                catch (ParseException pobjException)
                {
                    pobjException.printStackTrace();
                }

                strLabel.append(getActivity().getString(R.string.label_uploaded_on));
                strLabel.append(" ");
                strLabel.append(Utils.FormatDate(objUploadedOnDate, "EEE, dd MMM yyyy"));
            }

            txtUploadedOn.setText(strLabel.toString());

            // Line 3 (seat)
            strLabel = new StringBuilder();

            // Section, row and seat are each optional, and every part after the section is led by
            // a space. With labels reading Section, Row and Seat, section "B", row "4" and seat
            // "9" give "Section B Row 4 Seat 9".
            if (!objGallery.getSection().isEmpty())
            {
                strLabel.append(getActivity().getString(R.string.label_section));
                strLabel.append(" ");
                strLabel.append(objGallery.getSection());
            }
            if (!objGallery.getRow().isEmpty())
            {
                strLabel.append(" ");
                strLabel.append(getActivity().getString(R.string.label_row));
                strLabel.append(" ");
                strLabel.append(objGallery.getRow());
            }
            if (!objGallery.getSeat().isEmpty())
            {
                strLabel.append(" ");
                strLabel.append(getActivity().getString(R.string.label_seat));
                strLabel.append(" ");
                strLabel.append(objGallery.getSeat());
            }

            txtSeat.setText(strLabel.toString());

            // Line 4 (match)
            strLabel = new StringBuilder();

            // The match line appears only when both teams are known, as home, then the versus
            // label, then away.
            if (!objGallery.getHome().isEmpty() && !objGallery.getAway().isEmpty())
            {
                strLabel.append(objGallery.getHome());
                strLabel.append(" ");
                strLabel.append(getActivity().getString(R.string.label_versus));
                strLabel.append(" ");
                strLabel.append(objGallery.getAway());
            }

            txtMatch.setText(strLabel.toString());

            // Line 5 (notes)
            strLabel = new StringBuilder();

            if (!objGallery.getNote().isEmpty())
            {
                strLabel.append(getActivity().getString(R.string.label_comments));
                strLabel.append(" ");
                strLabel.append(objGallery.getNote());
            }

            txtNotes.setText(strLabel.toString());
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (imgStadium != null)
        {
            // Passes the view to ImageWorker.cancelWork, then clears its drawable so the view no
            // longer references the image.
            ImageWorker.cancelWork(imgStadium);
            imgStadium.setImageDrawable(null);
        }
    }
}
