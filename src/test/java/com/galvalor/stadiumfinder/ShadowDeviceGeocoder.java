/*
 * A Robolectric shadow that answers Geocoder lookups from one static list of places. addPlace
 * fills the list, getFromLocation returns the single nearest entry, and getFromLocationName
 * returns the entries whose locality starts with the given name.
 */
package com.galvalor.stadiumfinder;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder for the launcher and the tests: the places the phone knows, answered to every Geocoder that
 * the app makes (Robolectric's own shadow keeps its answer on one instance only).
 */
@Implements(Geocoder.class)
public class ShadowDeviceGeocoder
{
    /**
     * Kept in insertion order, which decides ties in getFromLocation and the order of results in
     * getFromLocationName; duplicates are kept.
     */
    static final List<Address> lstAddresses = new ArrayList<Address>();

    /**
     * Builds a UK-locale Address whose first address line is the locality and country name joined
     * by a comma, such as "London, United Kingdom", adds it to the shared list and returns it.
     */
    static Address addPlace(String pstrLocality, String pstrCountryCode, String pstrCountryName, double pdblLatitude, double pdblLongitude)
    {
        Address objAddress = new Address(Locale.UK);
        objAddress.setLocality(pstrLocality);
        objAddress.setCountryCode(pstrCountryCode);
        objAddress.setCountryName(pstrCountryName);
        objAddress.setLatitude(pdblLatitude);
        objAddress.setLongitude(pdblLongitude);
        objAddress.setAddressLine(0, pstrLocality + ", " + pstrCountryName);
        lstAddresses.add(objAddress);
        return objAddress;
    }

    /** The nearest known place first. */
    @Implementation
    protected List<Address> getFromLocation(double pdblLatitude, double pdblLongitude, int pintMaxResults)
    {
        // Holds at most one address and is empty when no places are known; pintMaxResults is not
        // consulted.
        List<Address> lstResult = new ArrayList<Address>();
        Address objNearest = null;
        for (Address objAddress : lstAddresses)
        {
            // The strict less-than keeps the earlier place on a tie.
            if (objNearest == null || distance(objAddress, pdblLatitude, pdblLongitude) < distance(objNearest, pdblLatitude, pdblLongitude))
            {
                objNearest = objAddress;
            }
        }
        if (objNearest != null)
        {
            lstResult.add(objNearest);
        }
        return lstResult;
    }

    /** The known places whose locality starts with the name. */
    @Implementation
    protected List<Address> getFromLocationName(String pstrName, int pintMaxResults)
    {
        List<Address> lstResult = new ArrayList<Address>();
        for (Address objAddress : lstAddresses)
        {
            // The prefix match ignores case under the UK locale, so "lon" matches "London"; the
            // size check stops adding once pintMaxResults places are taken.
            if (lstResult.size() < pintMaxResults && objAddress.getLocality().toLowerCase(Locale.UK).startsWith(pstrName.toLowerCase(Locale.UK)))
            {
                lstResult.add(objAddress);
            }
        }
        return lstResult;
    }

    private static double distance(Address pobjAddress, double pdblLatitude, double pdblLongitude)
    {
        // Straight-line distance in raw degrees, with latitude and longitude weighted alike: from
        // 51.0, 0.0, a place at 51.3, 0.4 lies 0.5 away, since 0.3 and 0.4 give a hypotenuse of
        // 0.5.
        return Math.hypot(pobjAddress.getLatitude() - pdblLatitude, pobjAddress.getLongitude() - pdblLongitude);
    }
}
