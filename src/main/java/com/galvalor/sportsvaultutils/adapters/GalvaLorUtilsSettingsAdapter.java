package com.galvalor.sportsvaultutils.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.classes.SettingsItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Sports Vault Utils Settings Adapter
 *
 * A settings list of section headers, items and dividers, in the order they are added. Item types:
 * 2 title, 3 title and description, 4 title and a switch showing isSelected. Headers and dividers
 * are rows of types 0 and 1 that cannot be clicked. The colours are given as resource ids.
 */
public class GalvaLorUtilsSettingsAdapter extends BaseAdapter {
	// Row types of the headers and dividers
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_DIVIDER = 1;

	// Item types
	private static final int TYPE_DESCRIPTION = 3;
	private static final int TYPE_SWITCH = 4;

	private final Context objContext;

	// Header text colour and divider colour (colour values)
	private final int intPrimaryColor;
	private final int intDividerColor;

	// Every row, and the items alone in the order they were added
	private final ArrayList<SettingsItem> lstRows = new ArrayList<SettingsItem>();
	private final ArrayList<SettingsItem> lstSettings = new ArrayList<SettingsItem>();

	// The constructor, with no items yet
	public GalvaLorUtilsSettingsAdapter(Context pobjContext, int pintPrimaryColorResId, int pintDividerColorResId) {
		objContext = pobjContext;
		intPrimaryColor = ContextCompat.getColor(pobjContext, pintPrimaryColorResId);
		intDividerColor = ContextCompat.getColor(pobjContext, pintDividerColorResId);
	}

	// The constructor, with the items given
	public GalvaLorUtilsSettingsAdapter(Context pobjContext, List<SettingsItem> plstSettings, int pintPrimaryColorResId, int pintDividerColorResId) {
		this(pobjContext, pintPrimaryColorResId, pintDividerColorResId);
		for (SettingsItem objSetting : plstSettings) {
			addItem(objSetting);
		}
	}

	// This adds a section header
	public void addHeader(String pstrTitle) {
		lstRows.add(new SettingsItem.Builder().setType(TYPE_HEADER).setTitle(pstrTitle).build());
	}

	// This adds an item
	public void addItem(SettingsItem pobjSetting) {
		lstRows.add(pobjSetting);
		lstSettings.add(pobjSetting);
	}

	// This adds a divider
	public void addDivider() {
		lstRows.add(new SettingsItem.Builder().setType(TYPE_DIVIDER).build());
	}

	// This gets an item by its index among the items (headers and dividers not counted)
	public SettingsItem getSetting(int pintIndex) {
		return lstSettings.get(pintIndex);
	}

	@Override
	public int getCount() {
		return lstRows.size();
	}

	@Override
	// This gets the row at a list position
	public SettingsItem getItem(int pintPosition) {
		return lstRows.get(pintPosition);
	}

	@Override
	public long getItemId(int pintPosition) {
		return pintPosition;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	// Only items can be clicked
	public boolean isEnabled(int pintPosition) {
		return lstRows.get(pintPosition).getType() > TYPE_DIVIDER;
	}

	@Override
	// Each row is built in code
	public View getView(int pintPosition, View pobjConvertView, ViewGroup pobjParent) {
		SettingsItem objSetting = lstRows.get(pintPosition);
		int intPadding = toPixels(16);

		if (objSetting.getType() == TYPE_DIVIDER) {
			View objDivider = new View(objContext);
			objDivider.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, toPixels(1)));
			objDivider.setBackgroundColor(intDividerColor);
			return objDivider;
		}

		if (objSetting.getType() == TYPE_HEADER) {
			TextView txtHeader = new TextView(objContext);
			txtHeader.setText(objSetting.getTitle());
			txtHeader.setTextColor(intPrimaryColor);
			txtHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtHeader.setTypeface(Typeface.DEFAULT_BOLD);
			txtHeader.setPadding(intPadding, intPadding, intPadding, toPixels(4));
			return txtHeader;
		}

		LinearLayout lytRow = new LinearLayout(objContext);
		lytRow.setOrientation(LinearLayout.HORIZONTAL);
		lytRow.setPadding(intPadding, toPixels(12), intPadding, toPixels(12));

		LinearLayout lytText = new LinearLayout(objContext);
		lytText.setOrientation(LinearLayout.VERTICAL);
		lytRow.addView(lytText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

		TextView txtTitle = new TextView(objContext);
		txtTitle.setText(objSetting.getTitle());
		txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		lytText.addView(txtTitle);

		if (objSetting.getType() == TYPE_DESCRIPTION) {
			TextView txtDescription = new TextView(objContext);
			txtDescription.setText(objSetting.getDescription());
			txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			lytText.addView(txtDescription);
		}

		if (objSetting.getType() == TYPE_SWITCH) {
			// The row takes the click; the switch only shows the state
			Switch swtSelected = new Switch(objContext);
			swtSelected.setChecked(objSetting.isSelected());
			swtSelected.setClickable(false);
			swtSelected.setFocusable(false);
			lytRow.addView(swtSelected);
		}

		return lytRow;
	}

	// This converts density-independent pixels to pixels
	private int toPixels(int pintDp) {
		return (int) (pintDp * objContext.getResources().getDisplayMetrics().density + 0.5f);
	}
}
