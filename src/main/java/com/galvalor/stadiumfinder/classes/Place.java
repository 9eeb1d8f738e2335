package com.galvalor.stadiumfinder.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Place.
 * 
 * Extends the Common class to derive basic Parcelable methods
 *
 */
public class Place extends Common implements Parcelable
{
	/**
	 * strId is a text identifier kept apart from strPlaceId and from the inherited numeric lngId.
	 * Only strId is parcelled, so lngId holds its default on a Place read from a parcel.
	 */
	private String strId;
	private String strVicinity;
	private String strIcon;
	private String strPlaceId;
	private String strReference;
	private String strScope;
	/**
	 * Coordinates are held as strings, and nothing here parses or range-checks them.
	 */
	private String strLatitude;
	private String strLongitude;

	public Place()
	{
		super();
	}

	/**
	 * @return the strId
	 */
	public String getIdAsString()
	{
		return strId;
	}

	/**
	 * @param pstrId the strId to set
	 */
	public void setIdAsString(String pstrId)
	{
		this.strId = pstrId;
	}

	/**
	 * @return the strVicinity
	 */
	public String getVicinity()
	{
		return strVicinity;
	}

	/**
	 * @param pstrVicinity the strVicinity to set
	 */
	public void setVicinity(String pstrVicinity)
	{
		this.strVicinity = pstrVicinity;
	}

	/**
	 * @return the strIcon
	 */
	public String getIcon()
	{
		return strIcon;
	}

	/**
	 * @param pstrIcon the strIcon to set
	 */
	public void setIcon(String pstrIcon)
	{
		this.strIcon = pstrIcon;
	}

	/**
	 * @return the strPlaceId
	 */
	public String getPlaceId()
	{
		return strPlaceId;
	}

	/**
	 * @param pstrPlaceId the strPlaceId to set
	 */
	public void setPlaceId(String pstrPlaceId)
	{
		this.strPlaceId = pstrPlaceId;
	}

	/**
	 * @return the strReference
	 */
	public String getReference()
	{
		return strReference;
	}

	/**
	 * @param pstrReference the strReference to set
	 */
	public void setReference(String pstrReference)
	{
		this.strReference = pstrReference;
	}

	/**
	 * @return the strScope
	 */
	public String getScope()
	{
		return strScope;
	}

	/**
	 * @param pstrScope the strScope to set
	 */
	public void setScope(String pstrScope)
	{
		this.strScope = pstrScope;
	}

	/**
	 * @return the strLatitude
	 */
	public String getLatitude()
	{
		return strLatitude;
	}

	/**
	 * @param pstrLatitude the strLatitude to set
	 */
	public void setLatitude(String pstrLatitude)
	{
		this.strLatitude = pstrLatitude;
	}

	/**
	 * @return the strLongitude
	 */
	public String getLongitude()
	{
		return strLongitude;
	}

	/**
	 * @param pstrLongitude the strLongitude to set
	 */
	public void setLongitude(String pstrLongitude)
	{
		this.strLongitude = pstrLongitude;
	}

	/**
	 * Special constructor used to read the data
	 * back from the parcelable object.
	 */
	public Place(Parcel pobjSource)
	{
		super();
		// This follows writeToParcel in the same order: strId, the inherited strName, then the
		// seven remaining strings. Reordering either method alone shifts every later value into
		// the wrong field.
		strId = pobjSource.readString();
		strName = pobjSource.readString();
		strVicinity = pobjSource.readString();
		strIcon = pobjSource.readString();
		strPlaceId = pobjSource.readString();
		strReference = pobjSource.readString();
		strScope = pobjSource.readString();
		strLatitude = pobjSource.readString();
		strLongitude = pobjSource.readString();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel pobjDest, int pintFlags)
	{
		// Any of these nine strings may be null. writeString accepts null and readString returns
		// it as null.
		pobjDest.writeString(strId);
		pobjDest.writeString(strName);
		pobjDest.writeString(strVicinity);
		pobjDest.writeString(strIcon);
		pobjDest.writeString(strPlaceId);
		pobjDest.writeString(strReference);
		pobjDest.writeString(strScope);
		pobjDest.writeString(strLatitude);
		pobjDest.writeString(strLongitude);
	}

	public static final Parcelable.Creator<Place> CREATOR = new Parcelable.Creator<Place>()
		{
			public Place createFromParcel(Parcel pobjSource)
			{
				return new Place(pobjSource);
			}

			public Place[] newArray(int pintSize)
			{
				return new Place[pintSize];
			}
		};
}
