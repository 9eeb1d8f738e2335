package com.galvalor.stadiumfinder.classes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Weather.
 * 
 * Extends the Common class to derive basic Parcelable methods
 *
 */
public class Weather extends Common implements Parcelable
{
	/**
	 * The explicit null initialisers match the default for reference fields.
	 */
	private String strCity = null;
	private String strCountry = null;
	private List<WeatherList> lstWeatherList;
	
	public Weather()
	{
		super();
	}

	/**
	 * @return the strCity
	 */
	public String getCity()
	{
		return strCity;
	}

	/**
	 * @param pstrCity the strCity to set
	 */
	public void setCity(String pstrCity)
	{
		this.strCity = pstrCity;
	}	
	
	/**
	 * @return the strCountry
	 */
	public String getCountry()
	{
		return strCountry;
	}

	/**
	 * @param pstrCountry the strCountry to set
	 */
	public void setCountry(String pstrCountry)
	{
		this.strCountry= pstrCountry;
	}
	
	/**
	 * @return the lstWeatherList
	 */
	public List<WeatherList> getWeatherList()
	{
		return lstWeatherList;
	}

	/**
	 * @param plstWeatherList the lstWeatherList to set
	 */
	public void setWeatherList(List<WeatherList> plstWeatherList)
	{
		// The caller's list is stored, not copied, so later changes to it are visible through
		// getWeatherList.
		this.lstWeatherList = plstWeatherList;
	}

	/**
	 * Special constructor used to read the data
	 * back from the parcelable object.
	 */
	public Weather(Parcel pobjSource)
	{
		super();
		// Only city and country are parcelled. lstWeatherList is not, so it is null on a Weather
		// read from a parcel. The read order must match writeToParcel.
		this.strCity = pobjSource.readString();
		this.strCountry = pobjSource.readString();
	}

	@Override
	public void writeToParcel(Parcel pobjDest, int pintFlags)
	{
		pobjDest.writeString(strCity);
		pobjDest.writeString(strCountry);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<Weather> CREATOR = new Parcelable.Creator<Weather>()
		{
			public Weather createFromParcel(Parcel pobjSource)
			{
				return new Weather(pobjSource);
			}

			public Weather[] newArray(int pintSize)
			{
				return new Weather[pintSize];
			}
		};
}
