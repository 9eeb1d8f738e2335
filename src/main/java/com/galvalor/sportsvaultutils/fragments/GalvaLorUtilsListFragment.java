package com.galvalor.sportsvaultutils.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.ListView;

/**
 * Sports Vault Utils List Fragment
 *
 * Keeps the fragment's list view and its saved state (scroll position) for the subclasses.
 */
public class GalvaLorUtilsListFragment extends ListFragment {
	// The list view; set once the activity is created, before the host's onResume
	protected ListView objListView;

	// The list state saved in onPause; null until then
	protected Parcelable objState;

	@Override
	// This gets the list view
	public void onActivityCreated(Bundle pobjSavedInstanceState) {
		super.onActivityCreated(pobjSavedInstanceState);

		objListView = getListView();
	} // onActivityCreated

	@Override
	// This saves the list state
	public void onPause() {
		super.onPause();

		objState = objListView.onSaveInstanceState();
	} // onPause
}
