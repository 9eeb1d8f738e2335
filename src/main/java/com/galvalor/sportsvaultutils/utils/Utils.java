package com.galvalor.sportsvaultutils.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Sports Vault Utils Utils
 *
 * Static helpers: logging, device and package information, locale, text, dates and distances.
 */
public final class Utils {
	/**
	 * Log tag for this class.
	 */
	private static final String TAG = "Utils";

	// Mean radius of the Earth in kilometres, and miles per kilometre
	private static final double EARTH_RADIUS_KILOMETRES = 6371.0;
	private static final double MILES_PER_KILOMETRE = 0.621371;

	private Utils() {
	}

	// This writes a debug log line (any tag length, any thread)
	public static void Log(String pstrTag, String pstrMessage) {
		android.util.Log.d(pstrTag, String.valueOf(pstrMessage));
	} // Log

	// This writes a debug log line made of a label and a value
	public static void Log(String pstrTag, String pstrLabel, String pstrValue) {
		Log(pstrTag, pstrLabel + " " + pstrValue);
	} // Log

	// True when the screen size class is large or bigger, as for the layout-large resources
	public static boolean isLargeScreenDevice(Context pobjContext) {
		int intSize = pobjContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return intSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	} // isLargeScreenDevice

	// This gets the app's package information (an empty one if the package is not found)
	public static PackageInfo getPackageInfo(Context pobjContext) {
		try {
			return pobjContext.getPackageManager().getPackageInfo(pobjContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException pobjException) {
			Log(TAG, "Package not found: " + pobjContext.getPackageName());
			return new PackageInfo();
		}
	} // getPackageInfo

	// This gets the short version text: the version name
	public static String printVersionStringShort(Context pobjContext, PackageInfo pobjPackageInfo) {
		return pobjPackageInfo.versionName;
	} // printVersionStringShort

	// This logs the package information
	public static void printPackageInfo(Context pobjContext, PackageInfo pobjPackageInfo) {
		Log(TAG, "Package: " + pobjPackageInfo.packageName);
		Log(TAG, "Version name: " + pobjPackageInfo.versionName);
		Log(TAG, "Version code: " + pobjPackageInfo.versionCode);
	} // printPackageInfo

	// This logs the device and system information
	public static void printSystemInfo(Context pobjContext) {
		DisplayMetrics objMetrics = pobjContext.getResources().getDisplayMetrics();

		Log(TAG, "Device: " + Build.MANUFACTURER + " " + Build.MODEL);
		Log(TAG, "Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");
		Log(TAG, "Screen: " + objMetrics.widthPixels + "x" + objMetrics.heightPixels + " pixels, density " + objMetrics.density);
	} // printSystemInfo

	// This logs every entry of the preferences
	public static void printSharedPreferences(Context pobjContext, SharedPreferences pobjSharedPreferences) {
		for (Map.Entry<String, ?> objEntry : pobjSharedPreferences.getAll().entrySet()) {
			Log(TAG, "Preference " + objEntry.getKey() + " = " + objEntry.getValue());
		}
	} // printSharedPreferences

	// This gets the default locale as text, e.g. "en_GB"
	public static String getLocale() {
		return Locale.getDefault().toString();
	} // getLocale

	// This gets the country code of the context's locale, e.g. "GB" ("" when it has none)
	public static String getLocaleCountryCode(Context pobjContext) {
		return pobjContext.getResources().getConfiguration().locale.getCountry();
	} // getLocaleCountryCode

	// This decodes HTML entities, e.g. "&amp;" to "&"
	public static String decodeSpecialCharacters(String pstrText) {
		return StringEscapeUtils.unescapeHtml4(pstrText);
	} // decodeSpecialCharacters

	// This formats a time given in seconds since the epoch
	public static String getFormattedDateFromEpoch(long plngEpochSeconds, String pstrPattern) {
		return new SimpleDateFormat(pstrPattern, Locale.getDefault()).format(new Date(plngEpochSeconds * 1000L));
	} // getFormattedDateFromEpoch

	// This formats a date ("" for no date)
	public static String FormatDate(Date pobjDate, String pstrPattern) {
		if (pobjDate == null) {
			return "";
		}
		return new SimpleDateFormat(pstrPattern, Locale.getDefault()).format(pobjDate);
	} // FormatDate

	// This gets the great-circle distance between two points given in decimal degrees, in miles
	// or kilometres
	public static float getDistance(boolean pblnMiles, String pstrLatitude1, String pstrLongitude1, String pstrLatitude2, String pstrLongitude2) {
		double dblLatitude1 = Math.toRadians(Double.parseDouble(pstrLatitude1));
		double dblLatitude2 = Math.toRadians(Double.parseDouble(pstrLatitude2));
		double dblDeltaLatitude = dblLatitude2 - dblLatitude1;
		double dblDeltaLongitude = Math.toRadians(Double.parseDouble(pstrLongitude2) - Double.parseDouble(pstrLongitude1));

		// Haversine formula
		double dblHaversine = Math.pow(Math.sin(dblDeltaLatitude / 2), 2)
				+ Math.cos(dblLatitude1) * Math.cos(dblLatitude2) * Math.pow(Math.sin(dblDeltaLongitude / 2), 2);
		double dblKilometres = 2 * EARTH_RADIUS_KILOMETRES * Math.asin(Math.min(1.0, Math.sqrt(dblHaversine)));

		return (float) (pblnMiles ? dblKilometres * MILES_PER_KILOMETRE : dblKilometres);
	} // getDistance

	// True when the text contains the search text, ignoring case (false when either is null)
	public static boolean containsIgnoreCase(String pstrText, String pstrSearch) {
		return StringUtils.containsIgnoreCase(pstrText, pstrSearch);
	} // containsIgnoreCase
}
