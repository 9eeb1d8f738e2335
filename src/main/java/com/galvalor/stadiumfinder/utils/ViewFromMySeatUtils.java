package com.galvalor.stadiumfinder.utils;

import android.content.Context;

import com.galvalor.sportsvaultutils.utils.HttpUtils;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.classes.GalleryVenue;
import com.galvalor.stadiumfinder.classes.Stadium;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewFromMySeatUtils {

    // ************************************************* Variables Declaration

    private static HttpUtils objHttpUtils;
    /**
     * Rebuilt empty at the start of each getGalleryVenue call, then filled by doGalleryVenues;
     * both methods share it and objHttpUtils.
     */
    private static List<GalleryVenue> lstGalleryVenues = null;

    // ************************************************* Constants Declaration

    private static final String TAG_NAME_ID = "id";
    private static final String TAG_NAME_NAME = "name";
    private static final String TAG_NAME_TEAM = "team";
    private static final String TAG_NAME_IMAGE = "image";

    // ******************************************************* Public Methods

    // ===============================================
    // getGalleryVenue()
    // -----------------------------------------------
    // VIEW FROM MY SEAT - Get Team (Venue)
    // ===============================================

    public static String getGalleryVenue(Context pobjContext, Stadium pobjStadium) throws Exception {

        // Variables Declaration

        String strUrl;
        String strAppKey = "YOUR_VIEW_FROM_MY_SEAT_APP_KEY";
        String strStadiumName = "";
        boolean blnFoundStadium = false;
        boolean blnFoundMatch = false;
        Stadium objStadium = pobjStadium;

        // Initialization

        lstGalleryVenues = new ArrayList<GalleryVenue>();

        // Set Query

        strUrl = (String.format("https://aviewfrommyseat.com/avf/api/search.php?appkey=%s&q=%s",
                                strAppKey,
                                URLEncoder.encode(objStadium.getTeamName(), "UTF-8")));

        // Log the query without the app key

        Utils.Log("ViewFromMySeatUtils.getGalleryVenue", "VIEW_FROM_MY_SEAT_GET_TEAM Query: " + strUrl.replace(strAppKey, "***"));

        // Do HTTP Request

        objHttpUtils = new HttpUtils(pobjContext);
        // Must run before doGalleryVenues, which parses the result held by this same objHttpUtils
        // instance.
        objHttpUtils.doHttpRequest(strUrl);

        Utils.Log("ViewFromMySeatUtils.getGalleryVenue", "VIEW_FROM_MY_SEAT_GET_TEAM Result: " + objHttpUtils.getResult());

        // Set JSONArray to ArrayList (Galllery Venues)

        doGalleryVenues();

        // Search for the Stadium name

        if (lstGalleryVenues.size() > 0) { // If ViewFromMySeat returns a list of stadium names

            // Search for the Stadium name in the list

            for (int i = 0; i < lstGalleryVenues.size(); i++) {
                // Case-insensitive exact match; on a hit the caller's own name is kept, so further
                // matches in the loop change nothing.
                if (objStadium.getStadiumName().equalsIgnoreCase(lstGalleryVenues.get(i).getName()))  {
                    strStadiumName = objStadium.getStadiumName();
                    blnFoundStadium = true; // Bingo, the stadium was found
                }
            }
        }
        else {  // If ViewFromMySeat does not return a list of stadium names

            // Use the Stadium Name that was given

            strStadiumName = objStadium.getStadiumName();
            // With no venues parsed, the given name is returned unchecked. This also means the
            // fallback further down only runs on a non-empty list.
            blnFoundStadium = true;
        }

        // If the Stadium name was not found in the ViewFromMySeat, then we need to choose a ViewFromMySeat stadium...

        if (!blnFoundStadium) { // 1st searching process failed, but we can follow with the 2nd searching process...

            // Search for the closer matches...

            for (int i = 0; i < lstGalleryVenues.size(); i++) {
                // Venues are tried in response order; the first one sharing any word is chosen.
                if (chooseStadium(objStadium, lstGalleryVenues.get(i))) {
                    strStadiumName = lstGalleryVenues.get(i).getName();
                    blnFoundMatch = true; // A match was found, end the 2nd searching process
                    break;
                }
            }

            // If not matches were found

            if (!blnFoundMatch) {
               // Reached only with at least one venue, because an empty list sets blnFoundStadium
               // above.
               strStadiumName = lstGalleryVenues.get(0).getName(); // Take the first value from the list
            }

            // Return stadium name found...

            return strStadiumName;
        }
        else {
            // Return stadium name found...

            return strStadiumName;
        }
    }

    // ****************************************************** Private Methods

    // ===============================================
    // doGalleryVenues()
    // -----------------------------------------------
    // Set JSONArray to ArrayList
    // ===============================================

    private static void doGalleryVenues() throws JSONException {

        // Variables Declaration

        String strStadiumGalleryVenues;

        int intStartIndex;
        GalleryVenue objGalleryVenue;
        JSONArray objJSONArray;
        JSONObject objJSONObject;

        // Get start of the string

        intStartIndex= objHttpUtils.getResult().indexOf("[{", 0);

        // Everything before the first "[{" is skipped; without one, no venues are added and the
        // list stays empty.
        if (intStartIndex >= 0) {

            // Get substring of the JSON String

            strStadiumGalleryVenues = objHttpUtils.getResult().substring(intStartIndex);

            objJSONArray = new JSONArray(strStadiumGalleryVenues);

            for (int i = 0; i < objJSONArray.length(); i++) { // Go around each element in the JSONArray...

                objGalleryVenue = new GalleryVenue();

                objJSONObject = objJSONArray.getJSONObject(i);

                // Store JSONArray in ArrayList

                Utils.Log("ViewFromMySeatUtils.doGalleryVenues", "Id: " + objJSONObject.getInt(TAG_NAME_ID));
                Utils.Log("ViewFromMySeatUtils.doGalleryVenues", "Name: " + objJSONObject.getString(TAG_NAME_NAME));
                Utils.Log("ViewFromMySeatUtils.doGalleryVenues", "Image: " + objJSONObject.getString(TAG_NAME_IMAGE));

                // getInt and getString throw JSONException when a key is missing, which aborts the
                // whole parse and propagates out of getGalleryVenue.
                objGalleryVenue.setId(objJSONObject.getInt(TAG_NAME_ID));
                objGalleryVenue.setName(objJSONObject.getString(TAG_NAME_NAME));
                objGalleryVenue.setImage(objJSONObject.getString(TAG_NAME_IMAGE));

                lstGalleryVenues.add(objGalleryVenue);
            }
        }
    }

    // ===============================================
    // chooseStadium()
    // -----------------------------------------------
    // Helper to match stadiums
    // ===============================================

    private static boolean chooseStadium(Stadium pobjStadium, GalleryVenue pobjGalleryVenue) {

        // Variables Declaration

        int intWordCount = 0;

        // Processing

        String[] strStadiumNameWords = pobjStadium.getStadiumName().split("\\s+");
        String[] strVenueNameWords = pobjGalleryVenue.getName().split("\\s+");

        for (int i = 0; i < strStadiumNameWords.length; i++) {
            for (int j = 0; j < strVenueNameWords.length; j++) {
                // Case-sensitive substring test, so a venue word counts if it appears inside any
                // stadium word, e.g. "Park" inside "Parkway".
                if (strStadiumNameWords[i].contains(strVenueNameWords[j])) {
                    intWordCount ++;
                }
            }
        }

        // One overlapping word pair is enough to accept the venue.
        return (intWordCount > 0);
    }
}
