package com.galvalor.stadiumfinder.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * LocalVenue.
 * 
 * Extends the Common class to derive basic Parcelable methods
 *
 */
public class LocalVenue extends Common implements Parcelable
{
	/**
	 * Latitude, longitude and the three distance fields are boxed, so they stay null until set.
	 * writeToParcel unboxes them, so each must be set before the object is parcelled.
	 */
	private Double dblLatitude;
	private Double dblLongitude;
	private String strAddress;
	private String strLongAddress;
	/**
	 * lngCityId and lngSize are primitives, so an unset value reads as 0 rather than null.
	 */
	private long lngCityId;
	private String strCity;
	private String strState;
	private String strZip;
	private String strMetro;	
	private String strCountry;
	private String strTeam;
	private String strType;
	private String strPhone;
	/**
	 * dblDistance, fltDistanceMiles and fltDistanceKilometres are stored independently. Nothing in
	 * this class converts one into another or keeps them consistent.
	 */
	private Double dblDistance;
	private Float fltDistanceMiles;
	private Float fltDistanceKilometres;
	private String strImage;
	private long lngSize;

	public LocalVenue()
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
		this.strCountry = pstrCountry;
	}

	/**
	 * @return the strType
	 */
	public String getType()
	{
		return strType;
	}

	/**
	 * @param pstrType the strType to set
	 */
	public void setType(String pstrType)
	{
		this.strType = pstrType;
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
	 * @return the strLongAddress
	 */
	public String getLongAddress()
	{
		return strLongAddress;
	}

	/**
	 * @param pstrLongAddress the strLongAddress to set
	 */
	public void setLongAddress(String pstrLongAddress)
	{
		this.strLongAddress = pstrLongAddress;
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
	 * @return the strZip
	 */
	public String getZip()
	{
		return strZip;
	}

	/**
	 * @param pstrZip the strZip to set
	 */
	public void setZip(String pstrZip)
	{
		this.strZip = pstrZip;
	}
	
	/**
	 * @return the strMetro
	 */
	public String getMetro()
	{
		return strMetro;
	}

	/**
	 * @param pstrMetro the strMetro to set
	 */
	public void setMetro(String pstrMetro)
	{
		this.strMetro = pstrMetro;
	}		

	/**
	 * @return the strPhone
	 */
	public String getPhone()
	{
		return strPhone;
	}

	/**
	 * @param pstrPhone the strPhone to set
	 */
	public void setPhone(String pstrPhone)
	{
		this.strPhone = pstrPhone;
	}
	
	/**
	 * @return the strTeam
	 */
	public String getTeam()
	{
		return strTeam;
	}

	/**
	 * @param pstrTeam the strTeam to set
	 */
	public void setTeam(String pstrTeam)
	{
		this.strTeam = pstrTeam;
	}
	
	/**
	 * @return the strImage
	 */
	public String getImage()
	{
		return strImage;
	}

	/**
	 * @param pstrImage the strImage to set
	 */
	public void setImage(String pstrImage)
	{
		this.strImage = pstrImage;
	}	
	
	/**
	 * @return the dblLatitude
	 */
	public Double getLatitude()
	{
		return dblLatitude;
	}

	/**
	 * @param pdblLatitude the dblLatitude to set
	 */
	public void setLatitude(Double pdblLatitude)
	{
		this.dblLatitude = pdblLatitude;
	}

	/**
	 * @return the dblLongitude
	 */
	public Double getLongitude()
	{
		return dblLongitude;
	}

	/**
	 * @param pdblLongitude the dblLongitude to set
	 */
	public void setLongitude(Double pdblLongitude)
	{
		this.dblLongitude = pdblLongitude;
	}

	/**
	 * @return the dblDistance
	 */
	public Double getDistance()
	{
		return dblDistance;
	}

	/**
	 * @param pdblDistance the dblDistance to set
	 */
	public void setDistance(Double pdblDistance)
	{
		this.dblDistance = pdblDistance;
	}	
	
	/**
	 * @return the fltDistanceMiles
	 */
	public Float getDistanceMiles()
	{
		return fltDistanceMiles;
	}

	/**
	 * @param pfltDistanceMiles the fltDistanceMiles to set
	 */
	public void setDistanceMiles(Float pfltDistanceMiles)
	{
		this.fltDistanceMiles = pfltDistanceMiles;
	}
	
	/**
	 * @return the fltDistanceKilometres
	 */
	public Float getDistanceKilometres()
	{
		return fltDistanceKilometres;
	}

	/**
	 * @param pfltDistanceKilometres the fltDistanceKilometres to set
	 */
	public void setDistanceKilometres(Float pfltDistanceKilometres)
	{
		this.fltDistanceKilometres = pfltDistanceKilometres;
	}	
	
	/**
	 * @return the lngSize
	 */
	public long getSize()
	{
		return lngSize;
	}

	/**
	 * @param plngSize the lngSize to set
	 */
	public void setSize(long plngSize)
	{
		this.lngSize = plngSize;
	}	
	
	/**
	 * @return the lngCityId
	 */
	public long getCityId()
	{
		return lngCityId;
	}

	/**
	 * @param plngCityId the lngCityId to set
	 */
	public void setCityId(long plngCityId)
	{
		this.lngCityId = plngCityId;
	}	

	/**
	 * Special constructor used to read the data
	 * back from the parcelable object.
	 */
	public LocalVenue(Parcel pobjSource)
	{
		// Reads must follow writeToParcel exactly in order and type. The inherited lngId and
		// strName come first. A field added in one method but not the other shifts every later
		// read.
		super();
		lngId = pobjSource.readLong();
		strName = pobjSource.readString();
		strType = pobjSource.readString();
		// readDouble and readFloat return primitives, so a LocalVenue built from a parcel never
		// has null coordinates or distances.
		dblLatitude = pobjSource.readDouble();
		dblLongitude = pobjSource.readDouble();
		lngSize = pobjSource.readLong();
		strAddress = pobjSource.readString();
		strLongAddress = pobjSource.readString();
		strCity = pobjSource.readString();
		strState = pobjSource.readString();
		strZip = pobjSource.readString();
		strCountry = pobjSource.readString();
		lngCityId = pobjSource.readLong();
		strMetro = pobjSource.readString();
		strPhone = pobjSource.readString();
		strTeam = pobjSource.readString();
		dblDistance = pobjSource.readDouble();		
		fltDistanceMiles = pobjSource.readFloat();
		fltDistanceKilometres = pobjSource.readFloat();	
		strImage = pobjSource.readString();
	}

	/**
	 * pintFlags is not used. Unboxing in writeDouble and writeFloat throws NullPointerException if
	 * any boxed coordinate or distance field is null. The string fields may be null.
	 */
	@Override
	public void writeToParcel(Parcel pobjDest, int pintFlags)
	{
		pobjDest.writeLong(lngId);
		pobjDest.writeString(strName);
		pobjDest.writeString(strType);
		pobjDest.writeDouble(dblLatitude);
		pobjDest.writeDouble(dblLongitude);
		pobjDest.writeLong(lngSize);
		pobjDest.writeString(strAddress);
		pobjDest.writeString(strLongAddress);
		pobjDest.writeString(strCity);
		pobjDest.writeString(strState);
		pobjDest.writeString(strZip);
		pobjDest.writeString(strCountry);
		pobjDest.writeLong(lngCityId);
		pobjDest.writeString(strMetro);
		pobjDest.writeString(strPhone);
		pobjDest.writeString(strTeam);
		pobjDest.writeDouble(dblDistance);	
		pobjDest.writeFloat(fltDistanceMiles);
		pobjDest.writeFloat(fltDistanceKilometres);
		pobjDest.writeString(strImage);
	}

	/**
	 * Zero declares that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Android looks up this field by the name CREATOR when unparcelling, so it must stay public,
	 * static and named exactly this.
	 */
	public static final Parcelable.Creator<LocalVenue> CREATOR = new Parcelable.Creator<LocalVenue>()
		{
			public LocalVenue createFromParcel(Parcel pobjSource)
			{
				return new LocalVenue(pobjSource);
			}

			public LocalVenue[] newArray(int pintSize)
			{
				return new LocalVenue[pintSize];
			}
		};
}
