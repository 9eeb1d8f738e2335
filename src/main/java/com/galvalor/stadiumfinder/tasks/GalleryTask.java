package com.galvalor.stadiumfinder.tasks;

import android.app.Activity;

import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.HttpUtils;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Gallery;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.utils.ViewFromMySeatUtils;
import com.galvalor.stadiumfinder.utils.StadiumFinderUtils;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryTask extends GalvaLorUtilsTask {

	private static final String TAG = "GalleryTask";

	private static final String VIEW_FROM_MY_SEAT_APP_KEY = "YOUR_VIEW_FROM_MY_SEAT_APP_KEY";

	private Activity objActivity;

	private Stadium objStadium;

	private String strSection;

	private ArrayList<Gallery> lstGallery;

	public GalleryTask(Activity pobjActivity, LoadedListener pobjListener, String pstrEndpoint, Stadium pobjStadium,
			String pstrSection) {

		super(pobjActivity, pobjListener, pstrEndpoint, false, false);

		objActivity = pobjActivity;

		objStadium = pobjStadium;

		strSection = pstrSection;

	} // GalleryTask

	/**
	 * Returns the seat-view photos of the stadium, of one section when a section is given, or null
	 * on failure.
	 */
	@Override
	protected ArrayList<Gallery> doInBackground(Object... pobjParams) {

		try {

			loadGallery();

		} catch (Exception pobjException) {

			StadiumFinderApplication.getInstance().setExceptionMessage(StadiumFinderUtils.getErrorMessage(objResources, pobjException));

		} // try

		if (!StadiumFinderApplication.getInstance().getExceptionMessage().isEmpty()) {

			blnFoundError = true;

			return null;

		} // if

		return lstGallery;

	} // doInBackground

	private void loadGallery() throws Exception {

		// The venue is resolved as SectionsHandler does, so section names match the section list.
		String strVenue = ViewFromMySeatUtils.getGalleryVenue(objActivity, objStadium);

		String strUrl = String.format("https://aviewfrommyseat.com/avf/api/venue.php?appkey=%s&venue=%s",
				VIEW_FROM_MY_SEAT_APP_KEY, URLEncoder.encode(strVenue, "UTF-8"));

		// The gallery tab has no section and shows every photo of the venue.
		if (strSection != null) {

			strUrl = strUrl + "&section=" + URLEncoder.encode(strSection, "UTF-8");

		} // if

		// Keep the application key out of the log
		Utils.Log(TAG, "Gallery Query: " + strUrl.replace(VIEW_FROM_MY_SEAT_APP_KEY, "***"));

		HttpUtils objHttpUtils = new HttpUtils(objActivity);
		objHttpUtils.doHttpRequest(strUrl);

		String strResult = objHttpUtils.getResult();

		lstGallery = new ArrayList<Gallery>();

		// As in SectionsHandler, the photos are the first array of objects in the result; without
		// one the list stays empty.
		int intStartIndex = strResult.indexOf("[{", 0);

		if (intStartIndex >= 0) {

			JSONArray objJSONArray = new JSONArray(strResult.substring(intStartIndex));

			for (int i = 0; i < objJSONArray.length(); i++) {

				JSONObject objJSONObject = objJSONArray.getJSONObject(i);

				// optString gives "" for an absent key, so no string is null for GalleryDetailFragment.
				Gallery objGallery = new Gallery();
				objGallery.setIndex(i);
				objGallery.setWidth(objJSONObject.optInt("width"));
				objGallery.setHeight(objJSONObject.optInt("height"));
				objGallery.setImage(objJSONObject.optString("image"));
				objGallery.setMember(objJSONObject.optString("member"));
				objGallery.setVenue(objJSONObject.optString("venue"));
				objGallery.setSection(objJSONObject.optString("section"));
				objGallery.setRow(objJSONObject.optString("row"));
				objGallery.setSeat(objJSONObject.optString("seat"));
				objGallery.setHome(objJSONObject.optString("home"));
				objGallery.setAway(objJSONObject.optString("away"));
				objGallery.setNote(objJSONObject.optString("note"));
				objGallery.setTimeStamp(objJSONObject.optString("timestamp"));
				objGallery.setWallPaperURL("https://aviewfrommyseat.com/wallpaper/" + objGallery.getImage());
				objGallery.setThumbURL(objGallery.getWallPaperURL());

				lstGallery.add(objGallery);

			} // for

		} // if

		Utils.Log(TAG, "Photos: " + lstGallery.size());

	} // loadGallery

} // GalleryTask
