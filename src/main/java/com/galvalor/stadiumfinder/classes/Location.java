package com.galvalor.stadiumfinder.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Location.
 * 
 * Extends the Common class to derive basic Parcelable methods
 *
 */
public class Location extends Common implements Parcelable
{
	/**
	 * Coordinates are kept as text. Nothing here parses them or checks their range.
	 */
	private String strLat;
	private String strLon;

	public Location()
	{
		super();
	}

	/**
	 * @return the strLat
	 */
	public String getLat()
	{
		return strLat;
	}

	/**
	 * @param pstrLat the strLat to set
	 */
	public void setLat(String pstrLat)
	{
		this.strLat = pstrLat;
	}

	/**
	 * @return the strLon
	 */
	public String getLon()
	{
		return strLon;
	}

	/**
	 * @param pstrLon the strLon to set
	 */
	public void setLon(String pstrLon)
	{
		this.strLon = pstrLon;
	}

	/**
	 * Special constructor used to read the data
	 * back from the parcelable object.
	 */
	public Location(Parcel pobjSource)
	{
		super();
		// Only the two coordinate strings are parcelled. Fields inherited from Common are not, so
		// they hold defaults after reading. The order must match writeToParcel.
		strLat = pobjSource.readString();
		strLon = pobjSource.readString();
	}

	@Override
	public void writeToParcel(Parcel pobjDest, int pintFlags)
	{
		pobjDest.writeString(strLat);
		pobjDest.writeString(strLon);

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>()
		{
			public Location createFromParcel(Parcel pobjSource)
			{
				return new Location(pobjSource);
			}

			public Location[] newArray(int pintSize)
			{
				return new Location[pintSize];
			}
		};
}
