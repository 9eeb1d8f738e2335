/*
 * Shows a stadium's images as two tabs, Gallery and Sections, over a ViewPager, with tab taps and
 * page swipes kept in step in both directions. onCreate reads the "stadium" extra before
 * setupActionBar, which uses the stadium name as the subtitle. It also clears the application's
 * stored gallery. The Up button returns to MainActivity.
 */
package com.galvalor.stadiumfinder;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.stadiumfinder.adapters.GalleryPagerAdapter;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Stadium;

/**
 * This class is used to show the Gallery and the Sections Maps tabs.
 */
public class GalleryActivity extends GalvaLorUtilsActivity {
	private static final String TAG = "GalleryActivity";
	private GalleryPagerAdapter objAdapter;
	private Stadium objStadium;

	/**
	 * This method is the entry point for the activity
	 */
	@Override
	public void onCreate(Bundle pobjSavedInstanceState) {
		super.onCreate(pobjSavedInstanceState);

		setContentView(R.layout.activity_gallery_detail);

		// The starting intent must carry extras holding a "stadium" parcelable, and it has to be
		// read before setupActionBar, which calls getStadiumName on it.
		objStadium = getIntent().getExtras().getParcelable("stadium");

		setupActionBar();

		TabLayout objTabLayout = (TabLayout) findViewById(R.id.tab_layout);
		objTabLayout.addTab(objTabLayout.newTab().setText(R.string.text_gallery));
		objTabLayout.addTab(objTabLayout.newTab().setText(R.string.text_sections));
		objTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		final ViewPager objViewPager = (ViewPager) findViewById(R.id.pager);
		// The page count comes from the tab count, so two tabs give two pages. Adding a tab above
		// also adds a pager page.
		final GalleryPagerAdapter objAdapter = new GalleryPagerAdapter(getFragmentManager(), objTabLayout.getTabCount());
		objViewPager.setAdapter(objAdapter);
		// Swipes move the selected tab. The tab listener below does the reverse, so a tap on a tab
		// moves the pager to the same position.
		objViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(objTabLayout));
		objTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				objViewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

		StadiumFinderApplication.getInstance().setGallery(null);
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
	 * This method is used to respond to the option selected
	 * 
	 * @return boolean
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem pobjMenuItem) {
		super.onOptionsItemSelected(pobjMenuItem);

		switch (pobjMenuItem.getItemId()) {
		case android.R.id.home:
			Intent objMainActivity = new Intent (this, MainActivity.class);
			// The go-home flag is set in the application before MainActivity starts.
			// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in
			// the task instead of stacking a new one.
			StadiumFinderApplication.getInstance().setGotoHome(true);
			objMainActivity.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity (objMainActivity);
		}
		// True is returned for every item, not only for home.
		return true;
	}
}
