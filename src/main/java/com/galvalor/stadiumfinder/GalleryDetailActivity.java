package com.galvalor.stadiumfinder;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Gallery;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.fragments.GalleryDetailFragment;

import java.util.ArrayList;

/**
 * 
 * This class is used to show the gallery images of a stadium in a pager.
 * 
 */
public class GalleryDetailActivity extends GalvaLorUtilsActivity implements View.OnClickListener {
	private static final String TAG = "GalleryDetailActivity";

	private ArrayList<Gallery> lstGalleries;
	private ViewPager objPager;
	private ImagePagerAdapter objAdapter;
	private Stadium objStadium = null;
	private Gallery objGallery = null;
	private String strSection = "";

	/**
	 * This method is the entry point for the class.
	 * 
	 * Initialize the view components here.
	 * 
	 */
	@Override
	public void onCreate(Bundle pobjSavedInstanceState) {
		super.onCreate(pobjSavedInstanceState);
		setContentView(R.layout.pager_gallery);

		// Requires the "stadium" and "galleries" extras. The size of the galleries list sets the
		// page count.
		objStadium = getIntent().getParcelableExtra("stadium");
		lstGalleries = getIntent().getParcelableArrayListExtra("galleries");
		objExtras = getIntent().getExtras();
		if (objExtras != null) {
			strSection = objExtras.getString("section");
		}

		objAdapter = new ImagePagerAdapter(getFragmentManager(), lstGalleries.size());

		objPager = (ViewPager) findViewById(R.id.pager);
		objPager.setAdapter(objAdapter);

		// -1 marks a missing "image" extra, which leaves the pager on its first page.
		int intCurrentItem = getIntent().getIntExtra("image", -1);
		if (intCurrentItem != -1) {
			objPager.setCurrentItem(intCurrentItem);
		}

		setupActionBar();

		// Hides the status bar while the images are shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * This method is used to setup the action bar
	 * 
	 * @return void
	 */
	private void setupActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP);
		getSupportActionBar().setTitle(R.string.app_name);
		getSupportActionBar().setSubtitle(objStadium.getStadiumName());
		getSupportActionBar().setHomeButtonEnabled(true);
	}

	/**
	 * On menu item selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem pobjMenuItem) {
		super.onOptionsItemSelected(pobjMenuItem);

		switch (pobjMenuItem.getItemId()) {
		case android.R.id.home:
			Intent objMainActivity = new Intent(this, MainActivity.class);
			StadiumFinderApplication.getInstance().setGotoHome(true);
			objMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(objMainActivity);
		}
		return true;
	}

	/**
	 * This method is used to respond to the image gallery action we want to do
	 */
	public void onClick(View pobjView) {

	}

	/**
	 * This class is used to start off the images in the image pager
	 * 
	 */
	@SuppressWarnings("deprecation")
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Fixed at construction, so later changes to lstGalleries do not change the page count.
		 */
		private final int intSize;

		public ImagePagerAdapter(FragmentManager pobjFragmentManager, int pintSize) {
			super(pobjFragmentManager);
			intSize = pintSize;
		}

		@Override
		public int getCount() {
			return intSize;
		}

		@Override
		public Fragment getItem(int pintPosition) {
			// objGallery holds the gallery of the page created last. The pager builds neighbouring
			// pages ahead, so this may not be the page on screen.
			objGallery = lstGalleries.get(pintPosition);
			// Each page gets the stadium, its gallery and the section passed to this activity.
			return GalleryDetailFragment.newInstance(objStadium, objGallery, strSection);
		}
	}
}
