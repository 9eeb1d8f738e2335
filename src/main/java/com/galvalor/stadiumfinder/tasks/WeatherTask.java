package com.galvalor.stadiumfinder.tasks;

import android.app.Activity;

import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.R;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.classes.Weather;
import com.galvalor.stadiumfinder.handlers.WeatherHandler;
import com.galvalor.stadiumfinder.utils.StadiumFinderUtils;

import java.util.ArrayList;

public class WeatherTask extends GalvaLorUtilsTask {

	private static final String TAG = "WeatherTask";

	private static final String OPEN_WEATHER_MAP_APP_ID = "YOUR_OPEN_WEATHER_MAP_APP_ID";

	private Activity objActivity;

	private Stadium objStadium;

	public WeatherTask(Activity pobjActivity, LoadedListener pobjListener, String pstrEndpoint, Stadium pobjStadium) {

		super(pobjActivity, pobjListener, pstrEndpoint, false, false);

		objActivity = pobjActivity;

		objStadium = pobjStadium;

	} // WeatherTask

	/**
	 * Returns one Weather holding the daily forecast at the stadium, or null on failure.
	 */
	@Override
	protected ArrayList<Weather> doInBackground(Object... pobjParams) {

		// Imperial units, as WeatherActivity shows degrees Fahrenheit and miles per hour.
		String strUrl = String.format("http://api.openweathermap.org/data/2.5/forecast/daily?lat=%s&lon=%s&cnt=7&units=imperial&mode=json&appid=%s",
				objStadium.getLatitude(),
				objStadium.getLongitude(),
				OPEN_WEATHER_MAP_APP_ID);

		// Keep the application id out of the log
		Utils.Log(TAG, "Weather Query: " + strUrl.replace(OPEN_WEATHER_MAP_APP_ID, "***"));

		WeatherHandler objWeatherHandler = new WeatherHandler<>(objActivity, "weather", false);

		try {

			objWeatherHandler.handleRequest("weather", strUrl);

		} catch (Exception pobjException) {

			StadiumFinderApplication.getInstance().setExceptionMessage(StadiumFinderUtils.getErrorMessage(objResources, pobjException));

		} // try

		if (!StadiumFinderApplication.getInstance().getExceptionMessage().isEmpty()) {

			blnFoundError = true;

			return null;

		} // if

		ArrayList<Weather> lstWeather = (ArrayList<Weather>) objWeatherHandler.getList();

		// WeatherHandler adds a Weather even when parsing stopped early, and WeatherActivity reads
		// up to the sixth day, so a shorter forecast counts as a failed call.
		if (lstWeather.get(0).getWeatherList() == null || lstWeather.get(0).getWeatherList().size() < 6) {

			StadiumFinderApplication.getInstance().setExceptionMessage(objResources.getString(R.string.error_api_call_failed));

			blnFoundError = true;

			return null;

		} // if

		return lstWeather;

	} // doInBackground

} // WeatherTask
