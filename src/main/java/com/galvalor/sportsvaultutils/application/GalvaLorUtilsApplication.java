package com.galvalor.sportsvaultutils.application;

import android.app.Activity;
import android.app.Application;

/**
 * Sports Vault Utils Application
 *
 * Holds the app-wide state the library and the app share: the last error message, the loading
 * flag, the app name and the dialog styles. getInstance() returns the instance once onCreate has
 * run.
 */
public class GalvaLorUtilsApplication extends Application {
	// The running application
	private static GalvaLorUtilsApplication objInstance;

	// Last error text; never null, written by background tasks and read on the main thread
	private volatile String strExceptionMessage = "";

	// True while the main list is loading
	private volatile boolean blnLoading = false;

	// True while the app is starting up
	private boolean blnInitializing = false;

	// True when Up was used to go back to the home screen
	private boolean blnGotoHome = false;

	// The app's name
	private String strAppName = "";

	// Style of the loading dialog
	private int intLoadingDialogResId = 0;

	// Style of the alert dialog (0: the theme's default)
	private int intAlertDialogResId = 0;

	// The activity last stored by the app
	private Activity objActivity;

	// Returns the running application, or null before onCreate
	public static GalvaLorUtilsApplication getInstance() {
		return objInstance;
	} // getInstance

	@Override
	// This stores the instance
	public void onCreate() {
		super.onCreate();

		objInstance = this;
	} // onCreate

	// This gets the last error message ("" when there is none)
	public String getExceptionMessage() {
		return strExceptionMessage;
	} // getExceptionMessage

	// This sets the last error message; null is kept as ""
	public void setExceptionMessage(String pstrExceptionMessage) {
		strExceptionMessage = pstrExceptionMessage == null ? "" : pstrExceptionMessage;
	} // setExceptionMessage

	// This gets the loading flag
	public boolean getLoading() {
		return blnLoading;
	} // getLoading

	// This sets the loading flag
	public void setLoading(boolean pblnLoading) {
		blnLoading = pblnLoading;
	} // setLoading

	// This sets the initializing flag
	public void setInitializing(boolean pblnInitializing) {
		blnInitializing = pblnInitializing;
	} // setInitializing

	// This sets the go-home flag
	public void setGotoHome(boolean pblnGotoHome) {
		blnGotoHome = pblnGotoHome;
	} // setGotoHome

	// This gets the app name ("" until set)
	public String getAppName() {
		return strAppName;
	} // getAppName

	// This sets the app name
	public void setAppName(String pstrAppName) {
		strAppName = pstrAppName;
	} // setAppName

	// This sets the style of the loading dialog
	public void setLoadingDialogResId(int pintLoadingDialogResId) {
		intLoadingDialogResId = pintLoadingDialogResId;
	} // setLoadingDialogResId

	// This gets the style of the alert dialog
	public int getAlertDialogResId() {
		return intAlertDialogResId;
	} // getAlertDialogResId

	// This sets the style of the alert dialog
	public void setAlertDialogResId(int pintAlertDialogResId) {
		intAlertDialogResId = pintAlertDialogResId;
	} // setAlertDialogResId

	// This stores an activity
	public void setActivity(Activity pobjActivity) {
		objActivity = pobjActivity;
	} // setActivity
}
