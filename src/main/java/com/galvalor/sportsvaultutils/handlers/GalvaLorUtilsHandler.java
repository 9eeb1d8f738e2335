package com.galvalor.sportsvaultutils.handlers;

import android.app.Activity;

import com.galvalor.sportsvaultutils.classes.ErrorResponse;
import com.galvalor.sportsvaultutils.utils.HttpUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sports Vault Utils Handler
 *
 * Base of the app's request handlers: handleRequest fetches a URL and calls processRequest, which
 * the subclasses extend to fill lstList from the response.
 */
public class GalvaLorUtilsHandler<T> {
	// Does the HTTP requests
	protected HttpUtils objHttpUtils;

	// The response body of the last request
	protected String strResult = "";

	// The response as a JSON object; null when the body is not a JSON object
	protected JSONObject objJSON;

	// The endpoint, e.g. the key of the result array
	protected String strEndpoint;

	// The items the subclass reads from the response
	protected ArrayList<T> lstList = new ArrayList<T>();

	// Error details of the response
	protected ErrorResponse objErrorResponse = new ErrorResponse();

	// The constructor. The search flag is passed as false by every caller and is not used.
	public GalvaLorUtilsHandler(Activity pobjActivity, String pstrEndpoint, boolean pblnSearch) {
		objHttpUtils = new HttpUtils(pobjActivity);
		strEndpoint = pstrEndpoint;
	} // GalvaLorUtilsHandler

	// This fetches the URL and processes the response
	public void handleRequest(String pstrEndpoint, String pstrUrl) throws Exception {
		strEndpoint = pstrEndpoint;
		objHttpUtils.doHttpRequest(pstrUrl);
		processRequest();
	} // handleRequest

	// This keeps the response body, and parses it when it is a JSON object
	public void processRequest() throws JSONException {
		strResult = objHttpUtils.getResult();

		// A bare array or other body leaves objJSON null for the subclass to read strResult itself
		objJSON = strResult.trim().startsWith("{") ? new JSONObject(strResult) : null;
	} // processRequest

	// This gets the items read from the response
	public ArrayList<T> getList() {
		return lstList;
	} // getList
}
