package com.galvalor.stadiumfinder.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.galvalor.sportsvaultutils.fragments.GalvaLorUtilsListFragment;
import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.stadiumfinder.GalleryDetailActivity;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.adapters.GalleryListAdapter;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Gallery;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.tasks.GalleryTask;

import java.util.ArrayList;

/**
 * A fragment representing a list of Gallery pictures of a stadium.
 */
public class GalleryListFragment extends GalvaLorUtilsListFragment {
    /** The TAG. */
    private String TAG = GalleryListFragment.class.getSimpleName();
    /** The Extras object. */
    private Bundle objExtras = null;
    /** List of Gallery objects. */
    private ArrayList<Gallery> lstGallery;
    /** The task loading the gallery. */
    private GalleryTask objTask = null;

    /** Instance of GalleryListAdapter. */
    private GalleryListAdapter objAdapter = null;

    /**
     * ListView click listener for grabbing Gallery details.
     */
    private AdapterView.OnItemClickListener objOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> pobjListView, View pobjView, int pintPosition, long plngCode) {
            intPosition = pintPosition;
            // The row index is stored before calling the listener because onChanged reads
            // intPosition, not its Gallery argument, to choose which picture the detail screen
            // opens first.
            objChangeListener.onChanged(GalleryListFragment.this.objAdapter.getGallery().get(pintPosition));
        }
    };
    /** The position in the ListView that we're currently at. */
    private int intPosition;
    /** ChangeListener instance for Gallery details. */
    private ChangeListener objChangeListener = new ChangeListener() {
        @Override
        public void onChanged(Gallery pobjGallery) {
            // The whole list and the start index are passed so the detail screen can page through
            // every picture. "image" holds a list position, not an id.
            Intent objIntent = new Intent(getActivity(), GalleryDetailActivity.class);
            objIntent.putExtra("image",intPosition);
            objIntent.putExtra("stadium",objStadium);
            objIntent.putExtra("galleries",lstGallery);
            objIntent.putExtra("section",strSection);
            startActivity(objIntent);
        }
    };
    /** ChangeListener interface. */
    public interface ChangeListener {
        void onChanged(Gallery pobjGallery);
    }

    /** The Parcelable representing the saved state of the ListView. */
    private Parcelable objState;

    /** The Stadium instance. */
    private Stadium objStadium = null;

    /** The selected section. */
    private String strSection;

    /**
     * {@inheritDoc}
     */
    @Override
    public View onCreateView(LayoutInflater pobjInflater, ViewGroup pobjContainer, Bundle pobjSavedInstanceStateBundle) {

        // This reuses the local venues list layout. With a null parent, the layout params on the
        // root element are not applied.
        return pobjInflater.inflate(R.layout.fragment_local_venues, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle pobjSavedInstanceStateBundle) {
        super.onActivityCreated(pobjSavedInstanceStateBundle);
        objListView = getListView();
        objListView.setOnItemClickListener(objOnItemClickListener);
        // Stadium and section come from the host activity's intent, not from fragment arguments.
        // With no extras, only a toast is shown, objStadium stays null and the action bar keeps
        // its current setup.
        objExtras = getActivity().getIntent().getExtras();
        if(objExtras != null) {
            objStadium = objExtras.getParcelable("stadium");
            strSection = objExtras.getString("searchStringSection");
            if(objExtras != null)
                objStadium = objExtras.getParcelable("stadium");
            // Needs a "stadium" parcelable in the extras, because the subtitle reads its name.
            setupActionBar();
        }
        else
            Toast.makeText(getActivity(), getResources().getString(R.string.error_stadium_not_defined), Toast.LENGTH_LONG).show();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume() {
        super.onResume();
        // load the gallery if it hasn't been loaded yet
        if (lstGallery == null)
            objTask = (GalleryTask) new GalleryTask(getActivity(), new GalleryListLoadedListener
                    (lstGallery), "pictures", objStadium, strSection).execute();
        if (objState != null)
            objListView.onRestoreInstanceState(objState);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // A destroyed fragment has no activity for the loaded list; on a turned screen the new
        // fragment loads the gallery again. The task is left to finish, so its request is not cut.
        if (objTask != null)
            objTask.cancel(false);
    }

    /**
     * Set up the {@link android.app.ActionBar}.
     */
    private void setupActionBar() {
        // Show the Up button in the action bar.
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayOptions(
                ActionBar.DISPLAY_SHOW_HOME
                        | ActionBar.DISPLAY_HOME_AS_UP
                        | ActionBar.DISPLAY_SHOW_TITLE);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.app_name);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(objStadium.getStadiumName());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Class implementing LoadedListener interface.
     */
    private class GalleryListLoadedListener implements GalvaLorUtilsTask.LoadedListener {
        /**
         * Public constructor for GalleryListLoadedListener.
         * @param plstGallery - List of Gallery objects.
         */
        public GalleryListLoadedListener(ArrayList<Gallery> plstGallery) {
            lstGallery = plstGallery;
        }
        /**
         * {@inheritDoc}
         */
        @Override
        public void onLoaded(ArrayList<?> plstList) {


            // The task must deliver Gallery items, since the cast is unchecked. On an empty result
            // no adapter is set, so the list keeps whatever it showed before.
            lstGallery = (ArrayList<Gallery>) plstList;
              if(lstGallery.size()>0)
              {

                  objAdapter = new GalleryListAdapter(getActivity(),lstGallery);
                  objListView.setAdapter(objAdapter);
              }
            // The result is stored application-wide even when empty, so other screens see the
            // latest load for this stadium and section.
            StadiumFinderApplication.getInstance().setGallery(lstGallery);
        }


    }

}
