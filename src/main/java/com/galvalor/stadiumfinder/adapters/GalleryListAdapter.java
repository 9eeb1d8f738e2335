/*
 * Shows a list of Gallery items as image-only rows, each loading the item's wallpaper URL through
 * Picasso. getGallery returns the same list object that was passed to the constructor.
 */
package com.galvalor.stadiumfinder.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvalor.sportsvaultutils.adapters.GalvaLorUtilsAdapter;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.classes.Gallery;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GalleryListAdapter extends GalvaLorUtilsAdapter {
    @SuppressWarnings("unused")
    private final static String TAG = GalleryListAdapter.class.getSimpleName();

    private ArrayList<Gallery> lstGallery;

    public GalleryListAdapter(Activity pobjActivity, ArrayList<?> pobjList) {
        super(pobjActivity, pobjList, null);

        lstGallery = (ArrayList<Gallery>)pobjList;
    }

    public ArrayList<Gallery> getGallery() {
        return lstGallery;
    }

    @Override
    public View getView(int pintPosition, View pobjConvertView, ViewGroup pobjParent) {
        View objView;
        ImageView objImageView;

        // Each call inflates a fresh row, so a row never shows an image left over from another
        // item.
        objView = objInflater.inflate(R.layout.row_gallery_list, null);

        objImageView = (ImageView)objView.findViewById(R.id.imgStadium);

        // Without fit, Picasso decodes the image at its own size. The large placeholder shows
        // until the load completes.
        Picasso
                .with(objActivity)
                .load(lstGallery.get(pintPosition).getWallPaperURL())
                .placeholder(R.drawable.placeholder_large)
                .into(objImageView);

        return objView;
    }
}
