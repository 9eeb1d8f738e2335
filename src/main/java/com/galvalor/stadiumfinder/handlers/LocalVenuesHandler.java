/*
 * Turns a venue-search response into LocalVenue objects for the generic result list.
 * processRequest first runs the superclass step, then parses the text from the first "[{" onward
 * as a JSON array. For each element it creates a fresh LocalVenue in the shared objLocalVenue
 * field, has doLocalVenue fill it, and appends it to lstList unless doLocalVenue set blnIgnore.
 * doLocalVenue gives each absent key a default, builds a comma-joined long address and, when the
 * response carries a distance, computes kilometre and mile distances from the application's stored
 * position. Venues with no team, or whose parsing threw, are left out of the list but are still
 * logged.
 */
package com.galvalor.stadiumfinder.handlers;

import android.app.Activity;

import com.galvalor.sportsvaultutils.interfaces.GalvaLorUtilsHandlerInterface;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.LocalVenue;

import java.io.IOException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The <code>LocalVenuesHandler</code> class is responsible for sending
 * requests to the service and handling the responses for local venues.
 */
public class LocalVenuesHandler<T> extends StadiumFinderHandler<T> implements GalvaLorUtilsHandlerInterface {
  
  /*---------------------------------------------------------------------------------------------------------*
   * Constant declarations
   *---------------------------------------------------------------------------------------------------------*/
  
  private static final String TAG = "LocalVenuesHandler";
  
  // These tags will be used to retrieve venue details
  private static final String TAG_ADDRESS = "address";
  /**
   * Keys read from each element of the venue array; a key missing from an element gets a default
   * (empty string, 0 or 0.0) in doLocalVenue instead of causing an error.
   */
  private static final String TAG_CITY = "city";
  private static final String TAG_CITY_ID = "city_id";
  private static final String TAG_COUNTRY = "country";
  private static final String TAG_DISTANCE = "distance";
  private static final String TAG_ID = "id";
  private static final String TAG_IMAGE = "image";
  private static final String TAG_LAT = "lat";
  private static final String TAG_LONG = "long";
  private static final String TAG_METRO = "metro";
  private static final String TAG_NAME = "name";
  private static final String TAG_PHONE = "phone";
  private static final String TAG_SIZE = "size";
  private static final String TAG_STATE = "state";
  private static final String TAG_TEAM = "team";
  private static final String TAG_TYPE = "type";
  private static final String TAG_ZIP = "zip";
  
  
  /*---------------------------------------------------------------------------------------------------------*
   * Member declarations
   *---------------------------------------------------------------------------------------------------------*/
  
  private boolean blnIgnore;
  private JSONObject objListJSONObject;
  private JSONArray objListJSONArray;
  private JSONObject objLocalVenueJSONObject;
  /**
   * The venue currently being filled; processRequest replaces it before each doLocalVenue call,
   * and doLocalVenue writes into whatever object it holds at that moment.
   */
  private LocalVenue objLocalVenue;
  private List<LocalVenue> lstLocalVenues;
  /**
   * Scratch buffer for the joined address, recreated for every venue so text from the previous
   * venue never carries over.
   */
  private StringBuilder strLongAddress;
  
  
  /*---------------------------------------------------------------------------------------------------------*
   * Constructor: LocalVenuesHandler
   *---------------------------------------------------------------------------------------------------------*/
  
  public LocalVenuesHandler(
    final Activity pobjActivity,
    final String pstrEndpoint,
    final boolean pblnSearch
  ) {
    // Passes all three arguments unchanged to StadiumFinderHandler; this class adds no setup of
    // its own.
    super(pobjActivity, pstrEndpoint, pblnSearch);
  }
  
  
  /*---------------------------------------------------------------------------------------------------------*
   * Method: handleRequest
   *---------------------------------------------------------------------------------------------------------*/
  
  @Override
  public void handleRequest(
    final String pstrEndpoint,
    final String pstrUrl
  ) throws InterruptedException, IOException, JSONException, Exception {
    // Delegates entirely to the superclass; the reply is parsed in processRequest.
    super.handleRequest(pstrEndpoint, pstrUrl);
  }

  
  /*---------------------------------------------------------------------------------------------------------*
   * Method: processRequest
   *---------------------------------------------------------------------------------------------------------*/
  
  @Override
  public void processRequest() throws JSONException {
    // The superclass step runs first; the parsing below then reads strResult and appends to
    // lstList.
    super.processRequest();
    
    // Copy the result to a JSON array for iteration
    // First, find the starting index of the JSON array for this node
    int intStartIndex = strResult.toString().indexOf("[{", 0);
    
    // If an array is found, trim the result to start in it and return the new substring as a JSON array
    if(intStartIndex >= 0) {
      // Everything before the first "[{" is dropped, so any wrapper text or object around the
      // array is skipped and parsing starts at the array's opening bracket. If no "[{" occurs, no
      // venues are added and lstList keeps whatever it already held.
      String strLocalVenues = strResult.substring(intStartIndex);
      // If this text does not parse as an array, JSONException leaves processRequest before the
      // loop, so no venue from this reply is added.
      JSONArray objJSONArray = new JSONArray(strLocalVenues);
      
      // Iterate through the array of local venues
      for(int i = 0; i < objJSONArray.length(); i ++) {
        // A new object per element is needed because doLocalVenue writes into objLocalVenue and
        // the list keeps the reference; reusing one object would make every entry the same venue.
        objLocalVenue = new LocalVenue();
        // A non-object element throws JSONException and ends the loop; venues already appended
        // stay in lstList.
        JSONObject objJSONObject = objJSONArray.getJSONObject(i);
        doLocalVenue(objJSONObject);
        
        // If the team is not empty, add the local venue object to the list of local venues
        if(!blnIgnore) {
          // The cast is not checked at run time, so lstList receives LocalVenue objects whatever T
          // the caller declared.
          lstList.add((T)objLocalVenue);
        }
      }
    }
  }
  
  
  /*---------------------------------------------------------------------------------------------------------*
   * Method: doLocalVenue
   *---------------------------------------------------------------------------------------------------------*/
  
  public void doLocalVenue(final JSONObject pobjJSONObject) {
    // Reset first because the flag is a field and would otherwise keep the previous venue's value;
    // processRequest reads it right after this method returns.
    blnIgnore = false;
    try {
      if(pobjJSONObject.has(TAG_ID)) {
        // getLong and getDouble also accept numeric strings, but a value that cannot be converted
        // throws JSONException, which skips every later field and marks the venue as ignored.
        objLocalVenue.setId(pobjJSONObject.getLong(TAG_ID));
      }
      else {
        objLocalVenue.setId(0L);
      }

      if(pobjJSONObject.has(TAG_NAME)) {
        objLocalVenue.setName(pobjJSONObject.getString(TAG_NAME));
      }
      else {
        objLocalVenue.setName("");
      }
      
      if(pobjJSONObject.has(TAG_TYPE)) {
        objLocalVenue.setType(pobjJSONObject.getString(TAG_TYPE));
      }
      else {
        objLocalVenue.setType("");
      }
      
      if(pobjJSONObject.has(TAG_LAT)) {
        objLocalVenue.setLatitude(pobjJSONObject.getDouble(TAG_LAT));
      }
      else {
        objLocalVenue.setLatitude(0.0);
      }
      
      if(pobjJSONObject.has(TAG_LONG)) {
        objLocalVenue.setLongitude(pobjJSONObject.getDouble(TAG_LONG));
      }
      else {
        objLocalVenue.setLongitude(0.0);
      }
      
      if(pobjJSONObject.has(TAG_SIZE)) {
        objLocalVenue.setSize(pobjJSONObject.getLong(TAG_SIZE));
      }
      else {
        objLocalVenue.setSize(0L);
      }
      
      if(pobjJSONObject.has(TAG_ADDRESS)) {
        objLocalVenue.setAddress(pobjJSONObject.getString(TAG_ADDRESS));
      }
      else {
        objLocalVenue.setAddress("");
      }
      
      if(pobjJSONObject.has(TAG_CITY)) {
        objLocalVenue.setCity(pobjJSONObject.getString(TAG_CITY));
      }
      else {
        objLocalVenue.setCity("");
      }
      
      if(pobjJSONObject.has(TAG_STATE)) {
        objLocalVenue.setState(pobjJSONObject.getString(TAG_STATE));
      }
      else {
        objLocalVenue.setState("");
      }
      
      if(pobjJSONObject.has(TAG_ZIP)) {
        objLocalVenue.setZip(pobjJSONObject.getString(TAG_ZIP));
      }
      else {
        objLocalVenue.setZip("");
      }
      
      if(pobjJSONObject.has(TAG_COUNTRY)) {
        objLocalVenue.setCountry(pobjJSONObject.getString(TAG_COUNTRY));
      }
      else {
        objLocalVenue.setCountry("");
      }
      
      if(pobjJSONObject.has(TAG_CITY_ID)) {
        objLocalVenue.setCityId(pobjJSONObject.getLong(TAG_CITY_ID));
      }
      else {
        objLocalVenue.setCityId(0L);
      }
      
      if(pobjJSONObject.has(TAG_METRO)) {
        objLocalVenue.setMetro(pobjJSONObject.getString(TAG_METRO));
      }
      else {
        objLocalVenue.setMetro("");
      }
      
      if(pobjJSONObject.has(TAG_PHONE)) {
        objLocalVenue.setPhone(pobjJSONObject.getString(TAG_PHONE));
      }
      else {
        objLocalVenue.setPhone("");
      }
      
      if(pobjJSONObject.has(TAG_TEAM)) {
        objLocalVenue.setTeam(pobjJSONObject.getString(TAG_TEAM));
      }
      else {
        objLocalVenue.setTeam("");
      }
      
      // Build the long address and set the venue property
      strLongAddress = new StringBuilder();
      // Each non-blank part except country is followed by ", "; blank means empty after trim, and
      // parts are appended untrimmed. Example: address "1 Main St", city "Boston", state "  ", zip
      // "02215", country "USA" gives "1 Main St, Boston, 02215, USA".
      if(objLocalVenue.getAddress().trim().length() > 0) {
        strLongAddress.append(objLocalVenue.getAddress());
        strLongAddress.append(", ");
      }
      if(objLocalVenue.getCity().trim().length() > 0) {
        strLongAddress.append(objLocalVenue.getCity());
        strLongAddress.append(", ");
      }
      if(objLocalVenue.getState().trim().length() > 0) {
        strLongAddress.append(objLocalVenue.getState());
        strLongAddress.append(", ");
      }
      if(objLocalVenue.getZip().trim().length() > 0) {
        strLongAddress.append(objLocalVenue.getZip());
        strLongAddress.append(", ");
      }
      if(objLocalVenue.getCountry().trim().length() > 0) {
        strLongAddress.append(objLocalVenue.getCountry());
      }
      objLocalVenue.setLongAddress(strLongAddress.toString());
      
      // Distances are computed only when the service reports one; otherwise distance is 0.0 and
      // the kilometre and mile values are not set by this method.
      if(pobjJSONObject.has(TAG_DISTANCE)) {
        // Set distance from location
        objLocalVenue.setDistance(pobjJSONObject.getDouble(TAG_DISTANCE));
        // Both calls use the application's stored latitude and longitude as the start and this
        // venue's coordinates as the end, all converted to strings. The call passing false feeds
        // the kilometre value and the one passing true feeds the mile value. A venue without lat
        // or long is measured from 0.0.
        objLocalVenue.setDistanceKilometres(
          Utils.getDistance(
            false,
            String.valueOf(StadiumFinderApplication.getInstance().getLatitude()),
            String.valueOf(StadiumFinderApplication.getInstance().getLongitude()),
            String.valueOf(objLocalVenue.getLatitude()),
            String.valueOf(objLocalVenue.getLongitude())
          )
        );
        objLocalVenue.setDistanceMiles(
          Utils.getDistance(
            true,
            String.valueOf(StadiumFinderApplication.getInstance().getLatitude()),
            String.valueOf(StadiumFinderApplication.getInstance().getLongitude()),
            String.valueOf(objLocalVenue.getLatitude()),
            String.valueOf(objLocalVenue.getLongitude())
          )
        );
      }
      else {
        objLocalVenue.setDistance(0.0);
      }
      
      if(pobjJSONObject.has(TAG_IMAGE)) {
        objLocalVenue.setImage(pobjJSONObject.getString(TAG_IMAGE));
      }
      else {
        objLocalVenue.setImage("");
      }
      
      // If there is no team listed for the venue, ignore it
      if(objLocalVenue.getTeam().isEmpty()) {
        blnIgnore = true;
      }
    }
    catch(JSONException e) {
      // A venue whose parsing stopped part-way is left out of the list
      blnIgnore = true;
    }
    
    // Print the local venue's details to the log
    Utils.Log(TAG, "*****************Local Venue*****************");
    // Logging runs for every venue, including ignored ones and those whose parsing threw, so the
    // log can show default or partly filled values.
    Utils.Log(TAG, "id: " + objLocalVenue.getId());
    Utils.Log(TAG, "name: " + objLocalVenue.getName());
    Utils.Log(TAG, "type: " + objLocalVenue.getType());
    Utils.Log(TAG, "lat: " + objLocalVenue.getLatitude());
    Utils.Log(TAG, "lon: " + objLocalVenue.getLongitude());
    Utils.Log(TAG, "size: " + objLocalVenue.getSize());
    Utils.Log(TAG, "address: " + objLocalVenue.getAddress());
    Utils.Log(TAG, "Long Address: " + objLocalVenue.getLongAddress());
    Utils.Log(TAG, "city: " + objLocalVenue.getCity());
    Utils.Log(TAG, "state: " + objLocalVenue.getState());
    Utils.Log(TAG, "zip: " + objLocalVenue.getZip());
    Utils.Log(TAG, "country: " + objLocalVenue.getCountry());
    Utils.Log(TAG, "city_id: " + objLocalVenue.getCityId());
    Utils.Log(TAG, "metro: " + objLocalVenue.getMetro());
    Utils.Log(TAG, "phone: " + objLocalVenue.getPhone());
    Utils.Log(TAG, "team: " + objLocalVenue.getTeam());
    Utils.Log(TAG, "distance: " + objLocalVenue.getDistance());
    Utils.Log(TAG, "distance (Miles): " + objLocalVenue.getDistanceMiles());
    Utils.Log(TAG, "distance (Kilometres): " + objLocalVenue.getDistanceKilometres());
    Utils.Log(TAG, "image: " + objLocalVenue.getImage());
  }
}
