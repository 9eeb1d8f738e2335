package com.galvalor.stadiumfinder.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Venue.
 * 
 * Extends the Common class to derive basic Parcelable methods
 *
 */
public class Venue extends Common implements Parcelable
{
	private String strAddress;
	private String strExtendedAddress;
	private String strCity;
	private String strPostalCode;
	private String strState;
	private String strCountry;
	/**
	 * objLocation is not written to the parcel. A Venue rebuilt from a parcel therefore always has
	 * a null location, even though Location itself is Parcelable.
	 */
	private Location objLocation;
	
	public Venue()
	{
		super();
	}

	/**
	 * @return the strAddress
	 */
	public String getAddress()
	{
		return strAddress;
	}

	/**
	 * @param pstrAddress the strAddress to set
	 */
	public void setAddress(String pstrAddress)
	{
		this.strAddress = pstrAddress;
	}

	/**
	 * @return the strExtendedAddress
	 */
	public String getExtendedAddress()
	{
		return strExtendedAddress;
	}

	/**
	 * @param pstrExtendedAddress the strExtendedAddress to set
	 */
	public void setExtendedAddress(String pstrExtendedAddress)
	{
		this.strExtendedAddress = pstrExtendedAddress;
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
	 * @return the strPostalCode
	 */
	public String getPostalCode()
	{
		return strPostalCode;
	}

	/**
	 * @param pstrPostalCode the strPostalCode to set
	 */
	public void setPostalCode(String pstrPostalCode)
	{
		this.strPostalCode = pstrPostalCode;
	}

	/**
	 * @return the strState
	 */
	public String getState()
	{
		return strState;
	}

	/**
	 * @param pstrState the strState to set
	 */
	public void setState(String pstrState)
	{
		this.strState = pstrState;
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
		this.strCountry = pstrCountry;
	}
	
	/**
	 * @return the objLocation
	 */
	public Location getLocation()
	{
		return objLocation;
	}

	/**
	 * @param pobjLocation the objLocation to set
	 */
	public void setLocation(Location pobjLocation)
	{
		this.objLocation = pobjLocation;
	}

	/**
	 * Special constructor used to read the data
	 * back from the parcelable object.
	 */
	public Venue(Parcel pobjSource)
	{
		super();
		// The inherited lngId and strName come first, then six address strings, then the inherited
		// strUrl and strScore last. The order and types must match writeToParcel exactly.
		this.lngId = pobjSource.readLong();
		this.strName = pobjSource.readString();
		this.strAddress = pobjSource.readString();
		this.strExtendedAddress = pobjSource.readString();
		this.strCity = pobjSource.readString();
		this.strPostalCode = pobjSource.readString();
		this.strState = pobjSource.readString();
		this.strCountry = pobjSource.readString();
		this.strUrl = pobjSource.readString();
		this.strScore = pobjSource.readString();
	}

	@Override
	public void writeToParcel(Parcel pobjDest, int pintFlags)
	{
		// pintFlags is not used. Null strings are written as null and read back as null.
		pobjDest.writeLong(this.lngId);
		pobjDest.writeString(this.strName);
		pobjDest.writeString(this.strAddress);
		pobjDest.writeString(this.strExtendedAddress);
		pobjDest.writeString(this.strCity);		
		pobjDest.writeString(this.strPostalCode);		
		pobjDest.writeString(this.strState);		
		pobjDest.writeString(this.strCountry);		
		pobjDest.writeString(this.strUrl);		
		pobjDest.writeString(this.strScore);		
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<Venue> CREATOR = new Parcelable.Creator<Venue>()
		{
			public Venue createFromParcel(Parcel pobjSource)
			{
				return new Venue(pobjSource);
			}

			public Venue[] newArray(int pintSize)
			{
				return new Venue[pintSize];
			}
		};
}
