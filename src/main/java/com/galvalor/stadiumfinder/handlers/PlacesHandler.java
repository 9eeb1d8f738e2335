/*
 * Turns a places-service response into Place objects for the generic result list. processRequest
 * runs the superclass step, then takes the JSON array stored in objJSON under the key equal to
 * strEndpoint. For each element it sets the shared fields objPlace and objJSONObjectPlaces and
 * then calls doPlaces, which copies the keys that are present into the Place through
 * Utils.decodeSpecialCharacters and logs them. Every element is appended, even when its parsing
 * stopped part-way.
 */
package com.galvalor.stadiumfinder.handlers;

import android.app.Activity;

import com.galvalor.sportsvaultutils.interfaces.GalvaLorUtilsHandlerInterface;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.classes.Place;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The <code>PlacesHandler</code> class is responsible for sending the
 * request to and handling the response from the places service.
 */
public class PlacesHandler<T> extends StadiumFinderHandler<T> implements GalvaLorUtilsHandlerInterface {
  
  /*---------------------------------------------------------------------------------------------------------*
   * Constant declarations
   *---------------------------------------------------------------------------------------------------------*/
  
  private static final String TAG = "PlacesHandler";
  
  // These tags will be used to retrieve place details
  private static final String TAG_ICON = "icon";
  /**
   * The "id" key is stored through setIdAsString as text rather than as a number.
   */
  private static final String TAG_ID_AS_STRING = "id";
  private static final String TAG_PLACE_ID = "place_id";
  private static final String TAG_REFERENCE = "reference";
  private static final String TAG_SCOPE = "scope";
  private static final String TAG_VICINITY = "vicinity";
  
  /**
   * Coordinates sit two levels down, at geometry.location.lat and geometry.location.lng.
   */
  private static final String ELEMENT_TAG_GEOMETRY = "geometry";
  private static final String ELEMENT_TAG_LOCATION = "location";
  private static final String TAG_LAT = "lat";
  private static final String TAG_LNG = "lng";
  
  
  /*---------------------------------------------------------------------------------------------------------*
   * Member declarations
   *---------------------------------------------------------------------------------------------------------*/
  
  private JSONArray objPlaces;
  /**
   * objPlace and objJSONObjectPlaces are the output and input of doPlaces; processRequest must set
   * both before each call.
   */
  private Place objPlace;
  private JSONObject objJSONObjectPlaces;
  
  
  /*---------------------------------------------------------------------------------------------------------*
   * Constructor: PlacesHandler
   *---------------------------------------------------------------------------------------------------------*/
  
  public PlacesHandler(
    final Activity pobjActivity,
    final String pstrEndpoint,
    final boolean pblnSearch
  ) {
    // Passes the arguments unchanged to StadiumFinderHandler.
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
    // Delegates to the superclass; the reply is parsed in processRequest.
    super.handleRequest(pstrEndpoint, pstrUrl);
  }

  
  /*---------------------------------------------------------------------------------------------------------*
   * Method: processRequest
   *---------------------------------------------------------------------------------------------------------*/
  
  @Override
  public void processRequest() throws JSONException {
    super.processRequest();
    // strEndpoint doubles as the name of the array in the response. If that key is missing or is
    // not an array, JSONException leaves processRequest and nothing from this reply is added.
    objPlaces = objJSON.getJSONArray(strEndpoint);
    for(int i = 0; i < objPlaces.length(); i ++) {
      objPlace = new Place();
      objJSONObjectPlaces = objPlaces.getJSONObject(i);
      doPlaces();
      // Added unconditionally, so a place whose geometry was missing still enters the list with
      // only the fields read before the failure.
      lstList.add((T)objPlace);
    }
  }
  
  
  /*---------------------------------------------------------------------------------------------------------*
   * Method: doPlaces
   *---------------------------------------------------------------------------------------------------------*/
  
  public void doPlaces() {
    // Go through all of the place properties and get the values for each of the appropriate properties
    try {
      // Absent keys are skipped, leaving whatever value a new Place starts with; present values
      // are decoded before they are stored.
      if(objJSONObjectPlaces.has(TAG_ID_AS_STRING)) {
        objPlace.setIdAsString(Utils.decodeSpecialCharacters(objJSONObjectPlaces.getString(TAG_ID_AS_STRING)));
      }
      
      if(objJSONObjectPlaces.has("name")) {
        objPlace.setName(Utils.decodeSpecialCharacters(objJSONObjectPlaces.getString("name")));
      }
      
      if(objJSONObjectPlaces.has(TAG_VICINITY)) {
        objPlace.setVicinity(Utils.decodeSpecialCharacters(objJSONObjectPlaces.getString(TAG_VICINITY)));
      }
      
      if(objJSONObjectPlaces.has(TAG_ICON)) {
        objPlace.setIcon(Utils.decodeSpecialCharacters(objJSONObjectPlaces.getString(TAG_ICON)));
      }
      
      if(objJSONObjectPlaces.has(TAG_PLACE_ID)) {
        objPlace.setPlaceId(Utils.decodeSpecialCharacters(objJSONObjectPlaces.getString(TAG_PLACE_ID)));
      }
      
      if(objJSONObjectPlaces.has(TAG_REFERENCE)) {
        objPlace.setReference(Utils.decodeSpecialCharacters(objJSONObjectPlaces.getString(TAG_REFERENCE)));
      }
      
      if(objJSONObjectPlaces.has(TAG_SCOPE)) {
        objPlace.setScope(Utils.decodeSpecialCharacters(objJSONObjectPlaces.getString(TAG_SCOPE)));
      }
      
      // getJSONObject throws when geometry or location is missing; the exception is caught below,
      // and because the coordinates come last, every earlier field has already been stored.
      if(objJSONObjectPlaces.getJSONObject(ELEMENT_TAG_GEOMETRY).getJSONObject(ELEMENT_TAG_LOCATION).has(TAG_LAT)) {
        // getString returns a numeric coordinate as text, so latitude and longitude are kept as
        // strings.
        objPlace.setLatitude(Utils.decodeSpecialCharacters(objJSONObjectPlaces.getJSONObject(ELEMENT_TAG_GEOMETRY).getJSONObject(ELEMENT_TAG_LOCATION).getString(TAG_LAT)));
      }
      
      if(objJSONObjectPlaces.getJSONObject(ELEMENT_TAG_GEOMETRY).getJSONObject(ELEMENT_TAG_LOCATION).has(TAG_LNG)) {
        objPlace.setLongitude(Utils.decodeSpecialCharacters(objJSONObjectPlaces.getJSONObject(ELEMENT_TAG_GEOMETRY).getJSONObject(ELEMENT_TAG_LOCATION).getString(TAG_LNG)));
      }
    }
    catch(JSONException e) {}
    
    // Print details to log
    Utils.Log(TAG, "*****************Places*****************");
    // Logged for every place, including ones whose parsing was cut short.
    Utils.Log(TAG, "id: " + objPlace.getIdAsString());
    Utils.Log(TAG, "name: " + objPlace.getName());
    Utils.Log(TAG, "vicinity: " + objPlace.getVicinity());
    Utils.Log(TAG, "icon: " + objPlace.getIcon());
    Utils.Log(TAG, "place_id: " + objPlace.getPlaceId());
    Utils.Log(TAG, "reference: " + objPlace.getReference());
    Utils.Log(TAG, "scope: " + objPlace.getScope());
    Utils.Log(TAG, "lat: " + objPlace.getLatitude());
    Utils.Log(TAG, "lng: " + objPlace.getLongitude());
  }
}
