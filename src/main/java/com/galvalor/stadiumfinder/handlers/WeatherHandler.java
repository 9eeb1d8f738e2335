/*
 * Turns a forecast JSON response into one Weather object that holds the city, the country and one
 * WeatherList entry per element of the "list" array, then appends that object to the handler's
 * result list. The base handler's request handling is reused unchanged. processRequest runs the
 * base processing, creates a fresh Weather, calls doWeather to fill it from objJSON, and adds it
 * to lstList. The parsing state lives in instance fields that every doWeather call overwrites, so
 * two parses running at once on one instance would share them. printLog then writes every parsed
 * value to the log.
 */
package com.galvalor.stadiumfinder.handlers;

import android.app.Activity;

import com.galvalor.sportsvaultutils.interfaces.GalvaLorUtilsHandlerInterface;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.classes.Weather;
import com.galvalor.stadiumfinder.classes.WeatherList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the element type of the base class's lstList, and processRequest adds a Weather to it
 * through an unchecked cast, so a T that is not compatible with Weather only fails later, when an
 * element is read back as T.
 */
public class WeatherHandler<T> extends StadiumFinderHandler<T> implements GalvaLorUtilsHandlerInterface {

    /**
     * Prefix for every line that printLog writes.
     */
    private static final String TAG = "WeatherHandler";

    // array lists
    private static final String ARRAY_WEATHER                   = "weather";
    /**
     * Top-level array of forecast entries; inside each entry, ARRAY_WEATHER is an array of which
     * only element 0 is read.
     */
    private static final String ARRAY_LIST                      = "list";

    // json elements
    private static final String ELEMENT_TEMP                    = "temp";
    /**
     * "city" is a top-level object that supplies name and country; "temp" is an object inside each
     * entry that holds the six temperature readings below.
     */
    private static final String ELEMENT_CITY                    = "city";

    /**
     * Keys inside the temp object; each one is optional and is copied only when present.
     */
    private static final String TAG_DAY                         = "day";
    private static final String TAG_MIN                         = "min";
    private static final String TAG_MAX                         = "max";
    private static final String TAG_NIGHT                       = "night";
    private static final String TAG_EVE                         = "eve";
    private static final String TAG_MORN                        = "morn";

    // general weather tags
    private static final String TAG_DESCRIPTION                 = "description";
    private static final String TAG_ICON                        = "icon";
    private static final String TAG_MAIN                        = "main";
    private static final String TAG_COUNTRY                     = "country";
    private static final String TAG_NAME                        = "name";

    // weather specifics tags
    private static final String TAG_CLOUDS                      = "clouds";
    /**
     * Per-entry keys read straight off the entry object; dt is the epoch value passed to the date
     * formatter.
     */
    private static final String TAG_DEG                         = "deg";
    private static final String TAG_HUMIDITY                    = "humidity";
    private static final String TAG_PRESSURE                    = "pressure";
    private static final String TAG_DT                          = "dt";
    private static final String TAG_SPEED                       = "speed";

    // objects
    private Weather objWeather;
    /**
     * Working objects for the current parse; a new WeatherList is created on every loop pass, so
     * each list entry is a distinct object even though this field is reused.
     */
    private WeatherList objWeatherList;
    private JSONObject objWeatherJSONObject;
    private JSONObject objListJSONObject;
    private JSONArray objListJSONArray;
    private List<WeatherList> lstWeatherList;

    /**
     * All three arguments go unchanged to the base handler.
     */
    public WeatherHandler(Activity pobjActivity, String pstrEndpoint, boolean pblnSearch) {
        super(pobjActivity, pstrEndpoint, pblnSearch);
    }

    /**
     * Adds nothing to the base behaviour; parsing happens in processRequest.
     */
    @Override public void handleRequest(String pstrEndpoint, String pstrUrl) throws InterruptedException,
        IOException, JSONException, Exception {

        super.handleRequest(pstrEndpoint, pstrUrl);
    }

    @Override public void processRequest() throws JSONException {

        // Must run before doWeather, which reads objJSON.
        super.processRequest();

        // A new Weather on each call, so one result is never shared between two responses.
        objWeather      = new Weather();

        doWeather();

        // Unchecked cast to T; exactly one Weather is added per processRequest call.
        this.lstList.add((T) objWeather);
    }

    // public methods
    public void doWeather() {

        // Any JSONException anywhere in the block, including getJSONObject on a missing "city" or
        // "temp" object, or getJSONObject(0) on an empty "weather" array, ends parsing at that
        // point. Fields already set stay set, and setWeatherList is not reached.
        try {

            // city
            if(objJSON.getJSONObject(ELEMENT_CITY).has(TAG_NAME)) {
                objWeather.setCity(objJSON.getJSONObject(ELEMENT_CITY).getString(TAG_NAME));
            }
            if(objJSON.getJSONObject(ELEMENT_CITY).has(TAG_COUNTRY)) {
                objWeather.setCountry(objJSON.getJSONObject(ELEMENT_CITY).getString(TAG_COUNTRY));
            }

            // weather list
            objListJSONArray    = objJSON.getJSONArray(ARRAY_LIST);
            // Built locally and attached only after every entry has parsed.
            lstWeatherList      = new ArrayList<>();

            for(int i = 0; i < objListJSONArray.length(); i++) {

                objWeatherList           = new WeatherList();
                objListJSONObject        = objListJSONArray.getJSONObject(i);

                // The same dt feeds three setters: the raw long, the date formatted as "EEE, d MMM
                // yyyy", and the first three characters of that formatted text, which under this
                // pattern come from the weekday field.
                if(objListJSONObject.has(TAG_DT)) {
                    objWeatherList.setDt(objListJSONObject.getLong(TAG_DT));
                    objWeatherList.setDtAsString(Utils.getFormattedDateFromEpoch(
                        objListJSONObject.getLong(TAG_DT), "EEE, d MMM yyyy"));
                    objWeatherList.setDay(Utils.getFormattedDateFromEpoch(
                        objListJSONObject.getLong(TAG_DT),
                            "EEE, d MMM yyyy").substring(0, 3));
                }

                // Each reading is stored both raw and as rounded text; Math.round rounds half up,
                // so 12.5 gives "13" and -2.5 gives "-2".
                if(objListJSONObject.getJSONObject(ELEMENT_TEMP).has(TAG_DAY)) {
                    objWeatherList.setTempDay(objListJSONObject.getJSONObject(ELEMENT_TEMP).getDouble(TAG_DAY));
                    objWeatherList.setTempDayAsString(String.valueOf(Math.round(objListJSONObject.getJSONObject(
                        ELEMENT_TEMP).getDouble(TAG_DAY))));
                }

                if(objListJSONObject.getJSONObject(ELEMENT_TEMP).has(TAG_MIN)) {
                    objWeatherList.setTempMin(objListJSONObject.getJSONObject(ELEMENT_TEMP).getDouble(TAG_MIN));
                    objWeatherList.setTempMinAsString(String.valueOf(Math.round(objListJSONObject.getJSONObject(
                        ELEMENT_TEMP).getDouble(TAG_MIN))));
                }

                if(objListJSONObject.getJSONObject(ELEMENT_TEMP).has(TAG_MAX)) {
                    objWeatherList.setTempMax(objListJSONObject.getJSONObject(ELEMENT_TEMP).getDouble(TAG_MAX));
                    objWeatherList.setTempMaxAsString(String.valueOf(Math.round(objListJSONObject.getJSONObject(
                        ELEMENT_TEMP).getDouble(TAG_MAX))));
                }

                if(objListJSONObject.getJSONObject(ELEMENT_TEMP).has(TAG_NIGHT)) {
                    objWeatherList.setTempNight(objListJSONObject.getJSONObject(ELEMENT_TEMP).getDouble(TAG_NIGHT));
                    objWeatherList.setTempNightAsString(String.valueOf(Math.round(objListJSONObject.getJSONObject(
                        ELEMENT_TEMP).getDouble(TAG_NIGHT))));
                }

                if(objListJSONObject.getJSONObject(ELEMENT_TEMP).has(TAG_EVE)) {
                    objWeatherList.setTempEve(objListJSONObject.getJSONObject(ELEMENT_TEMP).getDouble(TAG_EVE));
                    objWeatherList.setTempEveAsString(String.valueOf(Math.round(objListJSONObject.getJSONObject(
                        ELEMENT_TEMP).getDouble(TAG_EVE))));
                }

                if(objListJSONObject.getJSONObject(ELEMENT_TEMP).has(TAG_MORN)) {
                    objWeatherList.setTempMorn(objListJSONObject.getJSONObject(ELEMENT_TEMP).getDouble(TAG_MORN));
                    objWeatherList.setTempMornAsString(String.valueOf(Math.round(objListJSONObject.getJSONObject(
                        ELEMENT_TEMP).getDouble(TAG_MORN))));
                }

                // Pressure and speed keep their decimals, while humidity, deg and clouds are read
                // with getLong, so a value of 72.6 is stored as 72.
                if(objListJSONObject.has(TAG_PRESSURE)) {
                    objWeatherList.setPressure(objListJSONObject.getDouble(TAG_PRESSURE));
                }

                if(objListJSONObject.has(TAG_HUMIDITY)) {
                    objWeatherList.setHumidity(objListJSONObject.getLong(TAG_HUMIDITY));
                }

                if(objListJSONObject.has(TAG_SPEED)) {
                    objWeatherList.setSpeed(objListJSONObject.getDouble(TAG_SPEED));
                }

                if(objListJSONObject.has(TAG_DEG)) {
                    objWeatherList.setDeg(objListJSONObject.getLong(TAG_DEG));
                }

                if(objListJSONObject.has(TAG_CLOUDS)) {
                    objWeatherList.setClouds(objListJSONObject.getLong(TAG_CLOUDS));
                }

                // Only the first condition object is used; any later elements of the "weather"
                // array are ignored.
                if(objListJSONObject.getJSONArray(ARRAY_WEATHER).getJSONObject(0).has(TAG_MAIN)) {
                    objWeatherList.setMain(objListJSONObject.getJSONArray(ARRAY_WEATHER).getJSONObject(0).getString(TAG_MAIN));
                }

                if(objListJSONObject.getJSONArray(ARRAY_WEATHER).getJSONObject(0).has(TAG_DESCRIPTION)) {
                    // capitalizeFully upper-cases the first letter of each word and lower-cases
                    // the rest, so "heavy RAIN" becomes "Heavy Rain".
                    objWeatherList.setDescription(WordUtils.capitalizeFully(objListJSONObject.getJSONArray(ARRAY_WEATHER).getJSONObject(0).getString(TAG_DESCRIPTION)));
                }

                if(objListJSONObject.getJSONArray(ARRAY_WEATHER).getJSONObject(0).has(TAG_ICON)) {
                    objWeatherList.setIcon(objListJSONObject.getJSONArray(ARRAY_WEATHER).getJSONObject(0).getString(TAG_ICON));
                }

                lstWeatherList.add(objWeatherList);
            }

            // Replaces the list only when the whole loop finished without an exception.
            objWeather.setWeatherList(lstWeatherList);
        }
        catch(JSONException e) {

        }

        // Runs even after a swallowed exception, so it logs whatever state objWeather has reached.
        printLog();
    }

    // private utility methods
    private void printLog()
    {
        // Logs the city and country first, then one block per list entry.
        Utils.Log(TAG, "*****************Weather*****************");
        Utils.Log(TAG, "name: " + objWeather.getCity());
        Utils.Log(TAG, "country: " + objWeather.getCountry());

        // Each entry's temperatures are logged twice, raw and as rounded text, which lets the
        // rounding be compared in the log.
        for(int i = 0; i < objWeather.getWeatherList().size(); i++) {
            Utils.Log(TAG, "***************** Weather List *****************");
            Utils.Log(TAG, "dt: " + objWeather.getWeatherList().get(i).getDt());
            Utils.Log(TAG, "dt: " + objWeather.getWeatherList().get(i).getDtAsString());
            Utils.Log(TAG, "day: " + objWeather.getWeatherList().get(i).getTempDay());
            Utils.Log(TAG, "day: " + objWeather.getWeatherList().get(i).getTempDayAsString());
            Utils.Log(TAG, "min: " + objWeather.getWeatherList().get(i).getTempMin());
            Utils.Log(TAG, "min: " + objWeather.getWeatherList().get(i).getTempMinAsString());
            Utils.Log(TAG, "max: " + objWeather.getWeatherList().get(i).getTempMax());
            Utils.Log(TAG, "max: " + objWeather.getWeatherList().get(i).getTempMaxAsString());
            Utils.Log(TAG, "night: " + objWeather.getWeatherList().get(i).getTempNight());
            Utils.Log(TAG, "night: " + objWeather.getWeatherList().get(i).getTempNightAsString());
            Utils.Log(TAG, "eve: " + objWeather.getWeatherList().get(i).getTempEve());
            Utils.Log(TAG, "eve: " + objWeather.getWeatherList().get(i).getTempEveAsString());
            Utils.Log(TAG, "morn: " + objWeather.getWeatherList().get(i).getTempMorn());
            Utils.Log(TAG, "morn: " + objWeather.getWeatherList().get(i).getTempMornAsString());
            Utils.Log(TAG, "main: " + objWeather.getWeatherList().get(i).getMain());
            Utils.Log(TAG, "description: " + objWeather.getWeatherList().get(i).getDescription());
            Utils.Log(TAG, "icon: " + objWeather.getWeatherList().get(i).getIcon());
            Utils.Log(TAG, "pressure: " + objWeather.getWeatherList().get(i).getPressure());
            Utils.Log(TAG, "humidity: " + objWeather.getWeatherList().get(i).getHumidity());
            Utils.Log(TAG, "speed: " + objWeather.getWeatherList().get(i).getSpeed());
            Utils.Log(TAG, "deg: " + objWeather.getWeatherList().get(i).getDeg());
            Utils.Log(TAG, "clouds: " + objWeather.getWeatherList().get(i).getClouds());
        }
    }
}
