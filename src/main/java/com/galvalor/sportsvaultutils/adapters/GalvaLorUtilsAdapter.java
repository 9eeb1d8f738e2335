package com.galvalor.sportsvaultutils.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Sports Vault Utils Adapter
 *
 * Base of the app's list adapters. It shows the list it is given (none while that is null); the
 * subclasses build the rows.
 */
public abstract class GalvaLorUtilsAdapter extends BaseAdapter {
	// The activity showing the list
	protected Activity objActivity;

	// Inflater for the rows
	protected LayoutInflater objInflater;

	// The items; may be null
	private ArrayList<?> lstItems;

	// The constructor. The third argument is passed as null by every caller and is not used.
	public GalvaLorUtilsAdapter(Activity pobjActivity, ArrayList<?> plstItems, Object pobjUnused) {
		objActivity = pobjActivity;
		lstItems = plstItems;
		objInflater = (LayoutInflater) pobjActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	// This is used to get the count of the list (0 for no list)
	public int getCount() {
		return lstItems == null ? 0 : lstItems.size();
	}

	@Override
	// This is used to get the item at a position
	public Object getItem(int pintPosition) {
		return lstItems.get(pintPosition);
	}

	@Override
	// This is used to get the id of the item at a position: the position itself
	public long getItemId(int pintPosition) {
		return pintPosition;
	}
}
