package com.galvalor.stadiumfinder.handlers;

import android.app.Activity;
import android.content.Context;

import com.galvalor.sportsvaultutils.classes.ErrorResponse;
import com.galvalor.sportsvaultutils.utils.HttpUtils;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.classes.Section;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.utils.ViewFromMySeatUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The <code>SectionsHandler</code> class is responsible for retrieving the sections for the selected stadium.
 */
public class SectionsHandler {
  
  /*---------------------------------------------------------------------------------------------------------*
   * Constant declarations
   *---------------------------------------------------------------------------------------------------------*/
  
  // Error tag names for API responses
  public static final String TAG_NAME_ERROR_CODE = "ERROR_CODE";
  public static final String TAG_NAME_ERROR_DESC = "ERROR_DESC";
  
  // The rating node for the sections response
  public static final String TAG_NAME_RATING = "rating";
  
  // The section node for the sections response
  public static final String TAG_NAME_SECTION = "section";
  
  
  /*---------------------------------------------------------------------------------------------------------*
   * Member declarations
   *---------------------------------------------------------------------------------------------------------*/
  
  private String TAG = "SectionsHandler";
  private List<Section> lstSections = null;
  private Stadium objStadium = null;
  private ErrorResponse objErrorResponse = null;
  private Context objContext = null;
  private HttpUtils objHttpUtils = null;
  private String strResult = "";
  private String strQueryString = "";
  private String strStadiumName = "";
  
  
  /*---------------------------------------------------------------------------------------------------------*
   * Constructor: SectionsHandler
   *---------------------------------------------------------------------------------------------------------*/
  
  public SectionsHandler(final Context pobjContext) {
    // Initialize member variables
    objContext = pobjContext;
    // The Context must be an Activity, or this cast throws ClassCastException when the handler is
    // built.
    objHttpUtils = new HttpUtils((Activity)objContext);
    // The error response starts with code 0 and an empty description.
    objErrorResponse = new ErrorResponse();
    objErrorResponse.setErrorCode(0);
    objErrorResponse.setErrorDesc("");
  }

  
  /*---------------------------------------------------------------------------------------------------------*
   * Method: getSectionsForStadium
   * Purpose: Gets a list of all of the sections at a stadium.
   *---------------------------------------------------------------------------------------------------------*/
  
  public void getSectionsForStadium(final Stadium pobjStadium) throws Exception {
    objStadium = pobjStadium;
    // The gallery venue name from ViewFromMySeatUtils is what gets sent, not necessarily the
    // stadium's own name.
    strStadiumName = ViewFromMySeatUtils.getGalleryVenue(objContext, objStadium);
    getSections();
  }
  
  
  /*---------------------------------------------------------------------------------------------------------*
   * Method: getSections
   *---------------------------------------------------------------------------------------------------------*/
  
  private void getSections() throws Exception {
    // A new list on each request keeps repeated calls from adding to earlier results.
    lstSections = new ArrayList<Section>();
    
    // Send the Stadium/Venue Name to the service to get the sections
    String strAppKey = "YOUR_VFMS_APP_KEY";
    // The venue name is URL-encoded as UTF-8, so spaces and ampersands don't break the query
    // string. For example, "Wrigley Field" becomes "Wrigley+Field".
    strQueryString = String.format("https://aviewfrommyseat.com/avf/api/venue.php?appkey=%s&venue=%s&section_list=true", strAppKey, URLEncoder.encode(strStadiumName, "UTF-8"));
    // Keep the application key out of the log
    Utils.Log(TAG, "VIEW_FROM_MY_SEAT_GET_VENUE Query: " + strQueryString.replace(strAppKey, "***"));
    objHttpUtils.doHttpRequest(strQueryString);
    
    // Get the result and do something with it
    strResult = objHttpUtils.getResult();
    Utils.Log(TAG, "VIEW_FROM_MY_SEAT_GET_SECTIONS Result: " + strResult);
    doSections();
  }
  

  /*---------------------------------------------------------------------------------------------------------*
   * Method: doSections
   *---------------------------------------------------------------------------------------------------------*/
  
  private void doSections() throws JSONException {
    // Section ids are numbered from 1 in response order; they do not come from the service.
    int intId = 1;
    
    // Copy the result to a JSON array for iteration
    // First, find the starting index of the JSON array for this node
    int intStartIndex = strResult.indexOf("[{", 0);
    
    // If an array is found, trim the result to start in it and return the new substring as a JSON array
    if(intStartIndex >= 0) {
      // If no "[{" is found, the list stays empty rather than null.
      String strSection = strResult.substring(intStartIndex);
      JSONArray objJSONArray = new JSONArray(strSection);
      
      // Iterate through the array and add each section to the array list
      for(int i = 0; i < objJSONArray.length(); i ++) {
        Section objSection = new Section();
        JSONObject objJSONObject = objJSONArray.getJSONObject(i);
        // getString throws JSONException when section or rating is missing. The exception leaves
        // doSections, and sections added before it stay in the list.
        Utils.Log(TAG, "Section: " + objJSONObject.getString(TAG_NAME_SECTION));
        Utils.Log(TAG, "Rating: " + objJSONObject.getString(TAG_NAME_RATING));
        objSection.setId(intId);
        objSection.setSection(objJSONObject.getString(TAG_NAME_SECTION));
        // getInt also accepts a numeric string such as "4" and returns it as an int.
        objSection.setRating(objJSONObject.getInt(TAG_NAME_RATING));
        lstSections.add(objSection);
        intId ++;
      }
    }
  }
  
  
  /*---------------------------------------------------------------------------------------------------------*
   * Method: getSectionsList
   *---------------------------------------------------------------------------------------------------------*/
  
  public List<Section> getSectionsList() {
    // Returns the list itself, not a copy. It is null until getSectionsForStadium has run.
    return lstSections;
  }
}
