package com.galvalor.sportsvaultutils.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

/**
 * Sports Vault Utils Fragment
 *
 * Keeps the host activity for the subclasses. The fields are set on every attach, so a retained
 * fragment points at its current activity.
 */
public class GalvaLorUtilsFragment extends Fragment {
	// The host activity
	protected Activity objActivity;

	// The context to use; the host activity unless a subclass replaces it
	protected Context objContext;

	@Override
	// This stores the host activity
	public void onAttach(Activity pobjActivity) {
		super.onAttach(pobjActivity);

		objActivity = pobjActivity;
		objContext = pobjActivity;
	} // onAttach
}
