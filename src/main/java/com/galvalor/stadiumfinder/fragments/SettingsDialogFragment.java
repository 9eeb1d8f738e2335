/*
 * Shows a single-choice list for one of three settings and passes the chosen index to the fragment
 * that opened it. The caller sets a target fragment that implements SettingsDialogPositiveListener
 * and supplies arguments: settingsPosition picks the list, a matching key holds the preselected
 * index, and resId gives the title. OK sends the checked position to the target; Cancel only
 * dismisses.
 */
package com.galvalor.stadiumfinder.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.resources.ProjectIntegerConstants;
import com.galvalor.stadiumfinder.resources.ProjectStringConstants;

public class SettingsDialogFragment extends DialogFragment
{
    private static final String TAG = "SettingsDialogFragment";
	public interface SettingsDialogPositiveListener
	{
		public void onSettingsDialogPositiveClick(int pintPosition);
	}

	SettingsDialogPositiveListener objSettingsDialogPositiveListener;

    /**
     * The target is cast once here; a target of another type is rethrown as a ClassCastException
     * with a clearer message, while an unset target casts to null without error.
     */
    @Override
    public void onCreate(Bundle pobjSavedInstanceState)
    {
		super.onCreate(pobjSavedInstanceState);	

		// Verify that the target fragment implements the callback interface
        try
		{
            // Keep the listener so we can send events to the target fragment
        	objSettingsDialogPositiveListener = (SettingsDialogPositiveListener) getTargetFragment();
        }
		catch (ClassCastException e)
		{
            // The target fragment doesn't implement the interface, throw exception
            throw new ClassCastException("Calling Fragment must implement SettingsDialogPositiveListener");
        }
    }

	@Override
	public Dialog onCreateDialog(Bundle pobjSavedInstanceState)
	{
		Bundle objBundle = getArguments();

		AlertDialog.Builder objBuilder = new AlertDialog.Builder(getActivity());

		// getArguments has to be non-null; a missing settingsPosition reads as 0 and is compared
		// with the three setting constants.
		int intSettingsPosition = objBundle.getInt("settingsPosition");

		// When settingsPosition matches none of the constants, the dialog has only a title and
		// buttons, with no list.
		if (intSettingsPosition == ProjectIntegerConstants.SETTING_LAYERS)
		{
			int intPosition = objBundle.getInt("layersPosition");
			// No item listener is set because the choice is only read when OK is pressed.
			objBuilder.setSingleChoiceItems(ProjectStringConstants.Layers.LAYERS, intPosition, null);
		}
		else if (intSettingsPosition == ProjectIntegerConstants.SETTING_SEAT_GEEK_RANGE)
		{
			int intPosition = objBundle.getInt("seatGeekRangePosition");
			objBuilder.setSingleChoiceItems(ProjectStringConstants.SeatGeekRange.SEAT_GEEK_RANGE, intPosition, null);
		}
		else if (intSettingsPosition == ProjectIntegerConstants.SETTING_NEARBY_LOCATIONS_RANGE)
		{
			int intPosition = objBundle.getInt("nearbyLocationsRangePosition");
			objBuilder.setSingleChoiceItems(ProjectStringConstants.NearbyLocationsRange.NEARBY_LOCATIONS_RANGE, intPosition, null);
		}

		// resId has to be a string resource id, since it is looked up with getString.
		objBuilder.setTitle(getResources().getString(objBundle.getInt("resId")));
		objBuilder.setPositiveButton(getString(R.string.button_ok), objPositiveListener);
		objBuilder.setNegativeButton(getString(R.string.button_cancel), null);

		return objBuilder.create();
	}

	DialogInterface.OnClickListener objPositiveListener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface pobjDialog, int pintWhich)
		{
			int intPosition;
			
			AlertDialog objAlertDialog = (AlertDialog) pobjDialog;
			// getCheckedItemPosition returns ListView.INVALID_POSITION, which is -1, when no row
			// is checked, and that value is passed on unchanged.
			intPosition = objAlertDialog.getListView().getCheckedItemPosition();

			objSettingsDialogPositiveListener.onSettingsDialogPositiveClick(intPosition);
		}
	};
}
