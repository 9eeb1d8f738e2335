package com.galvalor.sportsvaultutils.tasks;

import android.app.Activity;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.galvalor.sportsvaultutils.application.GalvaLorUtilsApplication;
import com.galvalor.sportsvaultutils.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * Sports Vault Utils Task
 *
 * Base of the app's loading tasks. The subclass loads a list in doInBackground and returns it, or
 * null on failure with the reason in GalvaLorUtilsApplication's exception message. Back on the
 * main thread the message, if any, is shown in an alert, and a non-null list goes to the
 * listener.
 */
public abstract class GalvaLorUtilsTask extends AsyncTask<Object, Void, ArrayList<?>> {
	/**
	 * Log tag for this class.
	 */
	private static final String TAG = "GalvaLorUtilsTask";

	// The activity's resources, for the subclass's messages
	protected Resources objResources;

	// Set by the subclass when the load failed
	protected boolean blnFoundError = false;

	// The activity the results are for
	private final Activity objActivity;

	// Receives the loaded list
	private final LoadedListener objListener;

	/**
	 * Receives a task's list on the main thread.
	 */
	public interface LoadedListener {
		void onLoaded(ArrayList<?> plstList) throws ParseException;
	}

	// The constructor. Every caller passes false for both flags, and they change nothing here.
	public GalvaLorUtilsTask(Activity pobjActivity, LoadedListener pobjListener, String pstrEndpoint, boolean pblnFirstFlag, boolean pblnSecondFlag) {
		objActivity = pobjActivity;
		objListener = pobjListener;
		objResources = pobjActivity.getResources();
		Utils.Log(TAG, "Task for endpoint: " + pstrEndpoint);
	} // GalvaLorUtilsTask

	@Override
	// A message left by an earlier run is not this run's: the screens read it right after execute()
	protected void onPreExecute() {
		GalvaLorUtilsApplication.getInstance().setExceptionMessage("");
	} // onPreExecute

	@Override
	// This shows the error message, if any, and hands a loaded list to the listener
	protected void onPostExecute(ArrayList<?> plstResult) {
		String strMessage = GalvaLorUtilsApplication.getInstance().getExceptionMessage();

		if (!strMessage.isEmpty() && !objActivity.isFinishing()) {
			new AlertDialog.Builder(objActivity, GalvaLorUtilsApplication.getInstance().getAlertDialogResId())
					.setTitle(GalvaLorUtilsApplication.getInstance().getAppName())
					.setMessage(strMessage)
					.setPositiveButton(android.R.string.ok, null)
					.show();
		}

		if (plstResult != null) {
			try {
				objListener.onLoaded(plstResult);
			} catch (ParseException pobjException) {
				Utils.Log(TAG, "onLoaded failed: " + pobjException.getMessage());
			}
		}
	} // onPostExecute
}
