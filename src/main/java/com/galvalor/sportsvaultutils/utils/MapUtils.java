package com.galvalor.sportsvaultutils.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Sports Vault Utils Map Utils
 *
 * Resolves a location's country, locality and place text with the Geocoder. When no address is
 * found, those are null; the coordinates always come from the location.
 */
public class MapUtils {
	/**
	 * Log tag for this class.
	 */
	private static final String TAG = "MapUtils";

	private final Location objLocation;

	// The address found for the location; null when none
	private Address objAddress;

	// The constructor: looks up the address of the location
	public MapUtils(Context pobjContext, Location pobjLocation) {
		objLocation = pobjLocation;

		try {
			List<Address> lstAddresses = new Geocoder(pobjContext, Locale.getDefault())
					.getFromLocation(pobjLocation.getLatitude(), pobjLocation.getLongitude(), 1);
			if (lstAddresses != null && !lstAddresses.isEmpty()) {
				objAddress = lstAddresses.get(0);
			}
		} catch (IOException pobjException) {
			Utils.Log(TAG, "Geocoder failed: " + pobjException.getMessage());
		}
	} // MapUtils

	// This gets the ISO country code, e.g. "GB"
	public String getCurrentCountry() {
		return objAddress == null ? null : objAddress.getCountryCode();
	} // getCurrentCountry

	// This gets the locality (town or city)
	public String getLocality() {
		return objAddress == null ? null : objAddress.getLocality();
	} // getLocality

	// This gets the place as text: locality and country name, e.g. "London, United Kingdom"
	public String getLocation() {
		if (objAddress == null) {
			return null;
		}
		StringBuilder strLocation = new StringBuilder();
		if (objAddress.getLocality() != null) {
			strLocation.append(objAddress.getLocality());
		}
		if (objAddress.getCountryName() != null) {
			if (strLocation.length() > 0) {
				strLocation.append(", ");
			}
			strLocation.append(objAddress.getCountryName());
		}
		return strLocation.toString();
	} // getLocation

	// This gets the latitude
	public float getLatitude() {
		return (float) objLocation.getLatitude();
	} // getLatitude

	// This gets the longitude
	public float getLongitude() {
		return (float) objLocation.getLongitude();
	} // getLongitude
}
