package com.galvalor.stadiumfinder.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MenuItem;

import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.GalleryActivity;
import com.galvalor.stadiumfinder.LocateActivity;
import com.galvalor.stadiumfinder.NearbyLocationsActivity;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.WeatherActivity;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.classes.LocalVenue;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.classes.Venue;

import java.io.IOException;
import java.text.ParseException;

import org.json.JSONException;

/**
 * The stadium, venue and local venue menus, and the stadium address text. Every menu action opens
 * its screen with a "stadium" extra, so a venue or a local venue is first carried over into a
 * Stadium. It also words the error message of a task that failed.
 */
public class StadiumFinderUtils {

    // ************************************************* Constants Declaration

    private static final String TAG = "StadiumFinderUtils";

    // ******************************************************* Public Methods

    // ===============================================
    // setupStadiumMenu()
    // -----------------------------------------------
    // Stadium menu (StadiumActivity, StadiumsActivity)
    // ===============================================

    public static void setupStadiumMenu(Activity pobjActivity, MenuItem pobjMenuItem, League pobjLeague, Stadium pobjStadium) {

        // On large screens no stadium is selected until the list has loaded
        if (pobjStadium != null) {

            startMenuActivity(pobjActivity, pobjMenuItem, pobjStadium);
        }
    }

    // ===============================================
    // setupVenueMenu()
    // -----------------------------------------------
    // Venue menu (VenueActivity, VenuesActivity)
    // ===============================================

    public static void setupVenueMenu(Activity pobjActivity, MenuItem pobjMenuItem, Venue pobjVenue) {

        // On large screens no venue is selected until the list has loaded
        if (pobjVenue != null) {

            Stadium objStadium = new Stadium();

            // A venue has no team: its name is the search text for the gallery and the map
            // marker's title
            objStadium.setTeamName(pobjVenue.getName());
            objStadium.setStadiumName(pobjVenue.getName());

            if (pobjVenue.getLocation() != null) {

                objStadium.setLatitude(pobjVenue.getLocation().getLat());
                objStadium.setLongitude(pobjVenue.getLocation().getLon());
            }

            startMenuActivity(pobjActivity, pobjMenuItem, objStadium);
        }
    }

    // ===============================================
    // setupLocalVenueMenu()
    // -----------------------------------------------
    // Local venue menu (LocalVenueActivity)
    // ===============================================

    public static void setupLocalVenueMenu(Activity pobjActivity, MenuItem pobjMenuItem, LocalVenue pobjLocalVenue) {

        if (pobjLocalVenue != null) {

            Stadium objStadium = new Stadium();

            objStadium.setTeamName(pobjLocalVenue.getTeam());
            objStadium.setStadiumName(pobjLocalVenue.getName());
            objStadium.setLatitude(String.valueOf(pobjLocalVenue.getLatitude()));
            objStadium.setLongitude(String.valueOf(pobjLocalVenue.getLongitude()));

            startMenuActivity(pobjActivity, pobjMenuItem, objStadium);
        }
    }

    // ===============================================
    // getFullAddress()
    // -----------------------------------------------
    // Address lines joined with ", ", the postcode
    // last when pblnPostcode is true
    // ===============================================

    public static String getFullAddress(Stadium pobjStadium, boolean pblnPostcode) {

        StringBuilder strFullAddress = new StringBuilder();

        appendAddressPart(strFullAddress, pobjStadium.getAddress1());
        appendAddressPart(strFullAddress, pobjStadium.getAddress2());
        appendAddressPart(strFullAddress, pobjStadium.getAddress3());
        appendAddressPart(strFullAddress, pobjStadium.getAddress4());

        if (pblnPostcode) {
            appendAddressPart(strFullAddress, pobjStadium.getPostcode());
        }

        return strFullAddress.toString();
    }

    // ===============================================
    // getErrorMessage()
    // -----------------------------------------------
    // The message a task shows for an exception, as
    // MainTask maps them
    // ===============================================

    public static String getErrorMessage(Resources pobjResources, Exception pobjException) {

        if (pobjException instanceof IOException) {
            return pobjResources.getString(R.string.error_no_internet_connection);
        } else if (pobjException instanceof InterruptedException) {
            return pobjResources.getString(R.string.error_interrupted_exception);
        } else if (pobjException instanceof JSONException) {
            return pobjResources.getString(R.string.error_api_call_failed);
        } else if (pobjException instanceof ParseException) {
            return pobjResources.getString(R.string.error_date_parse_exception);
        }
        return pobjException.getMessage();
    }

    // ****************************************************** Private Methods

    // ===============================================
    // startMenuActivity()
    // -----------------------------------------------
    // Open the screen of the selected menu item
    // ===============================================

    private static void startMenuActivity(Activity pobjActivity, MenuItem pobjMenuItem, Stadium pobjStadium) {

        Intent objIntent;

        switch (pobjMenuItem.getItemId()) {

            case R.id.locate:
                objIntent = new Intent(pobjActivity, LocateActivity.class);
                break;
            case R.id.nearby:
                objIntent = new Intent(pobjActivity, NearbyLocationsActivity.class);
                break;
            case R.id.weather:
                // WeatherActivity only loads a forecast when none is cached, so the last
                // stadium's forecast is dropped first
                StadiumFinderApplication.getInstance().setWeather(null);
                objIntent = new Intent(pobjActivity, WeatherActivity.class);
                break;
            case R.id.gallery:
                objIntent = new Intent(pobjActivity, GalleryActivity.class);
                break;
            default:
                // Home and the base class items are handled by the activity
                return;
        }

        Utils.Log(TAG, "Menu item: " + pobjMenuItem.getTitle() + ", stadium: " + pobjStadium.getStadiumName());

        objIntent.putExtra("stadium", pobjStadium);
        pobjActivity.startActivity(objIntent);
    }

    // ===============================================
    // appendAddressPart()
    // -----------------------------------------------
    // Skip null, blank and "null" parts
    // ===============================================

    private static void appendAddressPart(StringBuilder pstrAddress, String pstrPart) {

        if (pstrPart != null && !pstrPart.trim().isEmpty() && !pstrPart.equalsIgnoreCase("null")) {

            if (pstrAddress.length() > 0) {
                pstrAddress.append(", ");
            }
            pstrAddress.append(pstrPart);
        }
    }
}
