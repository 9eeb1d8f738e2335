/*
 * Shows the current weather and a short forecast for the stadium passed in the launching intent.
 * onCreate reads the stadium, binds the views (forecast slots 3 to 5 and their icons only on large
 * screens) and sets one time-of-day flag from the device clock. onResume either starts a
 * WeatherTask, whose listener caches the loaded list in StadiumFinderApplication and fills the
 * views, or reuses that cached list straight away. updateWeatherViews treats entry 0 of the first
 * Weather's list as current conditions and entries 1 onward as the following days.
 */
package com.galvalor.stadiumfinder;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.GalvaLorUtilsActivity;
import com.galvalor.sportsvaultutils.application.GalvaLorUtilsApplication;
import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.sportsvaultutils.utils.Utils;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.classes.Weather;
import com.galvalor.stadiumfinder.classes.WeatherList;
import com.galvalor.stadiumfinder.tasks.WeatherTask;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WeatherActivity extends GalvaLorUtilsActivity
{
	// Debug
	private static final String TAG = "WeatherActivity";
	
	// Views
	private TextView txtLocation = null;
	private TextView txtTempValue = null;
	private TextView txtConditions = null;
	private TextView txtHumidity = null;
	private TextView txtPressure = null;
	private TextView txtWindSpeed = null;
	private TextView txtVisibility = null;
	private TextView txtDay1 = null;
	private TextView txtHiLo1 = null;
	private TextView txtConditions1 = null;
	private TextView txtDay2 = null;
	private TextView txtHiLo2 = null;
	private TextView txtConditions2 = null;
	/**
	 * Forecast slots 3 to 5 stay null on small screens, and every use of them sits behind the same
	 * large-screen check.
	 */
	private TextView txtDay3 = null;
	private TextView txtHiLo3 = null;
	private TextView txtConditions3 = null;
	private TextView txtDay4 = null;
	private TextView txtHiLo4 = null;
	private TextView txtConditions4 = null;
	private TextView txtDay5 = null;
	private TextView txtHiLo5 = null;
	private TextView txtConditions5 = null;
	private TextView txtPublishedDate = null;
	private TextView txtAttribution = null;
	private ImageView imgWeatherSymbol = null;
	private ImageView imgWeatherSymbol1 = null;
	private ImageView imgWeatherSymbol2 = null;
	private ImageView imgWeatherSymbol3 = null;
	private ImageView imgWeatherSymbol4 = null;
	private ImageView imgWeatherSymbol5 = null;
	
	// Data classes
	private ArrayList<Weather> lstWeather;
	/**
	 * Read from the "stadium" parcelable extra and handed to WeatherTask as the location to load.
	 */
	private Stadium objStadium;
	/**
	 * The first element of the loaded or cached list; its weather list supplies every value shown.
	 */
	private Weather objWeather = null;
	
	// Misc
	private StringBuilder strLocation = null;
	private StringBuilder strHiLo = null;
	private StringBuilder strConditions = null;
	private StringBuilder strLinkForecast = null;
	/**
	 * getCurrentTime sets exactly one of these four flags, which decides which temperature of
	 * entry 0 is displayed.
	 */
	boolean blnIsDay = false;
	boolean blnIsEvening = false;
	boolean blnIsNight = false;
	boolean blnIsMorning = false;
			
	@Override
	public void onCreate(Bundle pobjSavedInstanceState)
	{
		super.onCreate(pobjSavedInstanceState);
		setTitle(getString(R.string.title_weather));
		
		// Get Stadium from the intent extras
		this.objStadium = getIntent().getExtras().getParcelable("stadium");
		
		// Inflate the Layout View
		setContentView(R.layout.activity_weather);
		
		// Get references to views
		this.txtLocation = (TextView) findViewById(R.id.location);
		this.txtTempValue = (TextView) findViewById(R.id.tempValue);
		this.txtConditions = (TextView) findViewById(R.id.conditions);
		this.txtHumidity = (TextView) findViewById(R.id.humidity);
		this.txtPressure = (TextView) findViewById(R.id.pressure);
		this.txtWindSpeed = (TextView) findViewById(R.id.wind_speed);
		this.txtVisibility = (TextView) findViewById(R.id.visibility);
		this.txtDay1 = (TextView) findViewById(R.id.day1);
		this.txtHiLo1 = (TextView) findViewById(R.id.hilo1);
		this.txtConditions1 = (TextView) findViewById(R.id.conditions1);
		this.txtDay2 = (TextView) findViewById(R.id.day2);
		this.txtHiLo2 = (TextView) findViewById(R.id.hilo2);
		this.txtConditions2 = (TextView) findViewById(R.id.conditions2);
		this.txtPublishedDate = (TextView) findViewById(R.id.published_date);
		this.txtAttribution = (TextView) findViewById(R.id.txtAttribution);
		// Only large layouts are looked up for days 3 to 5, so these fields must not be touched
		// without the same check.
		if(Utils.isLargeScreenDevice(this.objActivity)) {
			this.txtDay3 = (TextView) findViewById(R.id.day3);
			this.txtHiLo3 = (TextView) findViewById(R.id.hilo3);
			this.txtConditions3 = (TextView) findViewById(R.id.conditions3);
			this.txtDay4 = (TextView) findViewById(R.id.day4);
			this.txtHiLo4 = (TextView) findViewById(R.id.hilo4);
			this.txtConditions4 = (TextView) findViewById(R.id.conditions4);
			this.txtDay5 = (TextView) findViewById(R.id.day5);
			this.txtHiLo5 = (TextView) findViewById(R.id.hilo5);
			this.txtConditions5 = (TextView) findViewById(R.id.conditions5);
		}
		
		this.imgWeatherSymbol = (ImageView) findViewById(R.id.weatherSymbol);
		if(Utils.isLargeScreenDevice(this.objActivity)) {
			this.imgWeatherSymbol1 = (ImageView) findViewById(R.id.weatherSymbol1);
			this.imgWeatherSymbol2 = (ImageView) findViewById(R.id.weatherSymbol2);
			this.imgWeatherSymbol3 = (ImageView) findViewById(R.id.weatherSymbol3);
			this.imgWeatherSymbol4 = (ImageView) findViewById(R.id.weatherSymbol4);
			this.imgWeatherSymbol5 = (ImageView) findViewById(R.id.weatherSymbol5);
		}
		
		// Must run before updateWeatherViews, which the lifecycle first reaches from onResume
		// after onCreate, because the flags choose the temperature shown.
		getCurrentTime();
	}
	
	@Override
	protected void onResume()
	{
		// A null cache means nothing has been loaded yet; once the listener stores a list, later
		// resumes fill the views without starting a new task.
		if(StadiumFinderApplication.getInstance().getWeather() == null) {
			// The task runs in the background, so the views are filled later through
			// WeatherForecastLoadedListener.onLoaded, not on return from execute.
			new WeatherTask(WeatherActivity.this, new WeatherForecastLoadedListener(this.lstWeather), "weather", this.objStadium).execute();
			if(!GalvaLorUtilsApplication.getInstance().getExceptionMessage().isEmpty()) {
				finish();
			}
		} else {
			// Takes the same first element that onLoaded takes, so both paths render identical
			// data.
			this.objWeather = StadiumFinderApplication.getInstance().getWeather().get(0);
			updateWeatherViews();
		}
		super.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	/**
	 * Requires objWeather to be set and its weather list to hold at least 3 entries, or 6 on large
	 * screens, otherwise get throws IndexOutOfBoundsException.
	 */
	private void updateWeatherViews()
	{
		this.strLocation = new StringBuilder();
		this.strLocation.append(this.objWeather.getCity());
		this.strLocation.append(" ");
		this.strLocation.append(this.objWeather.getCountry());
		// Location
		this.txtLocation.setText(this.strLocation.toString());
		
		// Picks the temperature field of entry 0 that matches the flag; for example at 14:30 the
		// day flag is set, so getTempDayAsString is shown followed by the Fahrenheit sign. The
		// final else covers the evening flag.
		if(blnIsNight)
			this.txtTempValue.setText(this.objWeather.getWeatherList().get(0).getTempNightAsString() + "\u2109" +"  ");
		else if(blnIsMorning)
			this.txtTempValue.setText(this.objWeather.getWeatherList().get(0).getTempMornAsString() + "\u2109" +"  ");
		else if(blnIsDay)
			this.txtTempValue.setText(this.objWeather.getWeatherList().get(0).getTempDayAsString() + "\u2109" +"  ");
		else
			this.txtTempValue.setText(this.objWeather.getWeatherList().get(0).getTempEveAsString() + "\u2109" +"  ");
		
		// The icon code of the entry replaces the %s placeholder to form the image address, and
		// Picasso loads it asynchronously, scaled to fit and centre-cropped into the view.
		Picasso.with(this.objActivity).load("http://openweathermap.org/img/w/%s.png".replaceAll("%s", this.objWeather.getWeatherList().get(0).getIcon())).fit().centerCrop().into(this.imgWeatherSymbol);
		this.txtConditions.setText(this.objWeather.getWeatherList().get(0).getDescription());
		this.txtHumidity.setText(this.objWeather.getWeatherList().get(0).getHumidity() + "%");
		this.txtWindSpeed.setText(this.objActivity.getResources().getString(R.string.text_miles_per_hour, this.objWeather.getWeatherList().get(0).getSpeed()));
		// The visibility slot is filled from the entry's cloud value, shown as a percentage.
		this.txtVisibility.setText(String.valueOf(this.objWeather.getWeatherList().get(0).getClouds()) + "%");
		this.txtPressure.setText(String.valueOf(this.objWeather.getWeatherList().get(0).getPressure()));
		
		// A fresh builder per day keeps each text from carrying over the previous day's values;
		// the result reads as the hi/lo label, two spaces, then max/min.
		this.strHiLo = new StringBuilder();
		this.strHiLo.append(this.objActivity.getString(R.string.label_hilo));
		this.strHiLo.append("  ");
		this.strHiLo.append(this.objWeather.getWeatherList().get(1).getTempMaxAsString() );
		this.strHiLo.append("/");
		this.strHiLo.append(this.objWeather.getWeatherList().get(1).getTempMinAsString());
		this.txtDay1.setText(this.objWeather.getWeatherList().get(1).getDay());
		this.txtConditions1.setText(this.objWeather.getWeatherList().get(1).getDescription());
		this.txtHiLo1.setText(this.strHiLo.toString());
		this.strHiLo = new StringBuilder();
		this.strHiLo.append(this.objActivity.getString(R.string.label_hilo));
		this.strHiLo.append("  ");
		this.strHiLo.append(this.objWeather.getWeatherList().get(2).getTempMaxAsString());
		this.strHiLo.append("/");
		this.strHiLo.append(this.objWeather.getWeatherList().get(2).getTempMinAsString());
		this.txtDay2.setText(this.objWeather.getWeatherList().get(2).getDay());
		this.txtConditions2.setText(this.objWeather.getWeatherList().get(2).getDescription());
		this.txtHiLo2.setText(this.strHiLo.toString());
		this.strLinkForecast = new StringBuilder();
		this.strLinkForecast.append("<a href=");
		this.strLinkForecast.append("openweathermap.org");
		this.strLinkForecast.append(">Full Forecast at openweathermap.org</a>");
		// The timestamp of the current-conditions entry is shown as the published date.
		this.txtPublishedDate.setText(this.objWeather.getWeatherList().get(0).getDtAsString());
		
		// Days 3 to 5 and the forecast icons exist only in the large layout, matching the lookups
		// in onCreate.
		if(Utils.isLargeScreenDevice(this.objActivity)) {
			this.strHiLo = new StringBuilder();
			this.strHiLo.append(this.objActivity.getString(R.string.label_hilo));
			this.strHiLo.append("  ");
			this.strHiLo.append(this.objWeather.getWeatherList().get(3).getTempMaxAsString() );
			this.strHiLo.append("/");
			this.strHiLo.append(this.objWeather.getWeatherList().get(3).getTempMinAsString());
			this.txtDay3.setText(this.objWeather.getWeatherList().get(3).getDay());
			this.txtConditions3.setText(this.objWeather.getWeatherList().get(3).getDescription());
			this.txtHiLo3.setText(this.strHiLo.toString());
			this.strHiLo = new StringBuilder();
			this.strHiLo.append(this.objActivity.getString(R.string.label_hilo));
			this.strHiLo.append("  ");
			this.strHiLo.append(this.objWeather.getWeatherList().get(4).getTempMaxAsString());
			this.strHiLo.append("/");
			this.strHiLo.append(this.objWeather.getWeatherList().get(4).getTempMinAsString());
			this.txtDay4.setText(this.objWeather.getWeatherList().get(4).getDay());
			this.txtConditions4.setText(this.objWeather.getWeatherList().get(4).getDescription());
			this.txtHiLo4.setText(this.strHiLo.toString());
			this.strHiLo = new StringBuilder();
			this.strHiLo.append(this.objActivity.getString(R.string.label_hilo));
			this.strHiLo.append("  ");
			this.strHiLo.append(this.objWeather.getWeatherList().get(5).getTempMaxAsString());
			this.strHiLo.append("/");
			this.strHiLo.append(this.objWeather.getWeatherList().get(5).getTempMinAsString());
			this.txtDay5.setText(this.objWeather.getWeatherList().get(5).getDay());
			this.txtConditions5.setText(this.objWeather.getWeatherList().get(5).getDescription());
			this.txtHiLo5.setText(this.strHiLo.toString());
			
			// Icon slots 1 to 5 line up with list entries 1 to 5, the same entries used for the
			// day texts.
			Picasso.with(this.objActivity).load("http://openweathermap.org/img/w/%s.png".replaceAll("%s", this.objWeather.getWeatherList().get(1).getIcon())).fit().centerCrop().into(this.imgWeatherSymbol1);
			Picasso.with(this.objActivity).load("http://openweathermap.org/img/w/%s.png".replaceAll("%s", this.objWeather.getWeatherList().get(2).getIcon())).fit().centerCrop().into(this.imgWeatherSymbol2);
			Picasso.with(this.objActivity).load("http://openweathermap.org/img/w/%s.png".replaceAll("%s", this.objWeather.getWeatherList().get(3).getIcon())).fit().centerCrop().into(this.imgWeatherSymbol3);
			Picasso.with(this.objActivity).load("http://openweathermap.org/img/w/%s.png".replaceAll("%s", this.objWeather.getWeatherList().get(4).getIcon())).fit().centerCrop().into(this.imgWeatherSymbol4);
			Picasso.with(this.objActivity).load("http://openweathermap.org/img/w/%s.png".replaceAll("%s", this.objWeather.getWeatherList().get(5).getIcon())).fit().centerCrop().into(this.imgWeatherSymbol5);
												
		}
		
		this.txtAttribution.setText(getResources().getString(R.string.text_attribution));
		this.txtAttribution.setClickable(true);
		// Tapping the attribution opens the OpenWeatherMap home page inside the app through
		// WebViewActivity.
		this.txtAttribution.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View pobjView)
			{
				// Open the OpenWeatherMap home page
				Intent objWebViewActivity = new Intent(WeatherActivity.this.objActivity, WebViewActivity.class);
				// The title and the URL travel to WebViewActivity as the extras "webviewTitle" and
				// "webviewUrl".
				objWebViewActivity.putExtra("webviewTitle", WeatherActivity.this.objActivity.getResources().getString(R.string.text_openweathermap));
				objWebViewActivity.putExtra("webviewUrl", "http://openweathermap.org");
				startActivity(objWebViewActivity);
			}
		});
	}
	
	/**
	 * Every menu item is reported as handled, because the method returns true whatever the id.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem pobjMenuItem)
	{
		switch(pobjMenuItem.getItemId()) {
		case android.R.id.home:
			Intent objMainActivity = new Intent(this, MainActivity.class);
			// The application-wide go-home flag is set before MainActivity starts, so it is
			// already in place when that screen runs.
			StadiumFinderApplication.getInstance().setGotoHome(true);
			// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in
			// the task instead of stacking a new copy on top.
			objMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(objMainActivity);
			break;
		default:
			break;
		}
		return true;
	}
		
	/**
	 * Receives the result of WeatherTask and bridges it into both the application cache and this
	 * activity's views.
	 */
	private class WeatherForecastLoadedListener implements GalvaLorUtilsTask.LoadedListener
	{
		public WeatherForecastLoadedListener(ArrayList<Weather> plstList)
		{
		}
		
		/**
		 * Assumes a non-empty list of Weather objects; the unchecked cast stores the same list in
		 * the cache that onResume later reads.
		 */
		@Override
		public void onLoaded(ArrayList<?> plstList)
		{
			WeatherActivity.this.objWeather = (Weather) plstList.get(0);
			StadiumFinderApplication.getInstance().setWeather((List<Weather>) plstList);
			updateWeatherViews();
		}
	}
	
	/**
	 * Converts the clock to minutes since midnight and maps it to a period: 0 to 360 is night, 361
	 * to 720 morning, 721 to 1080 day, anything later evening. For example 06:00 gives 360 and
	 * still counts as night, while 18:30 gives 1110 and falls to evening.
	 */
	private void getCurrentTime()
	{
		int intHour;
		int intMinute;
		int intAbsMinutes;
		
		Calendar cdrNow = Calendar.getInstance();
		intHour = cdrNow.get(Calendar.HOUR_OF_DAY);
		intMinute = cdrNow.get(Calendar.MINUTE);
		intAbsMinutes = ((intHour * 60) + intMinute);
		
		// The computed minutes and the four flags are logged so the chosen period can be checked
		// against the device time.
		Utils.Log(TAG, "intAbsMinutes: " + intAbsMinutes);
		if((intAbsMinutes >= 0) && (intAbsMinutes <= 360))
			blnIsNight = true;
		else if((intAbsMinutes > 360) && (intAbsMinutes <= 720))
			blnIsMorning = true;
		else if((intAbsMinutes > 720) && (intAbsMinutes <= 1080))
			blnIsDay = true;
		else
			blnIsEvening = true;
		
		Utils.Log(TAG, "blnIsNight: " + blnIsNight);
		Utils.Log(TAG, "blnIsMorning: " + blnIsMorning);
		Utils.Log(TAG, "blnIsDay: " + blnIsDay);
		Utils.Log(TAG, "blnIsEvening: " + blnIsEvening);
	}
}
