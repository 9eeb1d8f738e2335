package com.galvalor.stadiumfinder.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stadium.
 * 
 * Extends the Common class to derive basic Parcelable methods
 *
 */
public class Stadium extends Common implements Parcelable
{
	/**
	 * Every descriptive field, including capacity and coordinates, is a string. Only lngLeagueCode
	 * is numeric, and callers must parse the rest themselves.
	 */
	private String strTeamName;
	private String strStadiumName;
	private String strAddress1;
	private String strAddress2;
	private String strAddress3;
	private String strAddress4;
	private String strPostcode;
	private String strLatitude;
	private String strLongitude;
	private String strWebSite;
	private String strTicketOffice;
	private String strCapacity;
	private String strFggUrl;
	private String strVisited;
	/**
	 * lngLeagueCode is primitive, so an unset code reads as 0.
	 */
	private long lngLeagueCode;
	
	public Stadium()
	{
		super();
	}

	/**
	 * @return the strTeamName
	 */
	public String getTeamName()
	{
		return strTeamName;
	}

	/**
	 * @param pstrTeamName the strTeamName to set
	 */
	public void setTeamName(String pstrTeamName)
	{
		this.strTeamName = pstrTeamName;
	}

	/**
	 * @return the strStadiumName
	 */
	public String getStadiumName()
	{
		return strStadiumName;
	}

	/**
	 * @param pstrStadiumName the strStadiumName to set
	 */
	public void setStadiumName(String pstrStadiumName)
	{
		this.strStadiumName = pstrStadiumName;
	}

	/**
	 * @return the strAddress1
	 */
	public String getAddress1()
	{
		return strAddress1;
	}

	/**
	 * @param pstrAddress1 the strAddress1 to set
	 */
	public void setAddress1(String pstrAddress1)
	{
		this.strAddress1 = pstrAddress1;
	}
	
	/**
	 * @return the strAddress2
	 */
	public String getAddress2()
	{
		return strAddress2;
	}

	/**
	 * @param pstrAddress2 the strAddress2 to set
	 */
	public void setAddress2(String pstrAddress2)
	{
		this.strAddress2 = pstrAddress2;
	}

	/**
	 * @return the strAddress3
	 */
	public String getAddress3()
	{
		return strAddress3;
	}

	/**
	 * @param pstrAddress3 the strAddress3 to set
	 */
	public void setAddress3(String pstrAddress3)
	{
		this.strAddress3 = pstrAddress3;
	}
	
	/**
	 * @return the strAddress4
	 */
	public String getAddress4()
	{
		return strAddress4;
	}

	/**
	 * @param pstrAddress4 the strAddress4 to set
	 */
	public void setAddress4(String pstrAddress4)
	{
		this.strAddress4 = pstrAddress4;
	}

	/**
	 * @return the strPostcode
	 */
	public String getPostcode()
	{
		return strPostcode;
	}

	/**
	 * @param pstrPostcode the strPostcode to set
	 */
	public void setPostcode(String pstrPostcode)
	{
		this.strPostcode = pstrPostcode;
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
	 * @return the strWebSite
	 */
	public String getWebSite()
	{
		return strWebSite;
	}

	/**
	 * @param pstrWebSite the strWebSite to set
	 */
	public void setWebSite(String pstrWebSite)
	{
		this.strWebSite = pstrWebSite;
	}
	
	/**
	 * @return the strTicketOffice
	 */
	public String getTicketOffice()
	{
		return strTicketOffice;
	}

	/**
	 * @param pstrTicketOffice the strTicketOffice to set
	 */
	public void setTicketOffice(String pstrTicketOffice)
	{
		this.strTicketOffice = pstrTicketOffice;
	}

	/**
	 * @return the strCapacity
	 */
	public String getCapacity()
	{
		return strCapacity;
	}

	/**
	 * @param pstrCapacity the strCapacity to set
	 */
	public void setCapacity(String pstrCapacity)
	{
		this.strCapacity = pstrCapacity;
	}
	
	/**
	 * @return the strFggUrl
	 */
	public String getFggUrl()
	{
		return strFggUrl;
	}

	/**
	 * @param pstrFggUrl the strFggUrl to set
	 */
	public void setFggUrl(String pstrFggUrl)
	{
		this.strFggUrl = pstrFggUrl;
	}
	
	/**
	 * @return the strVisited
	 */
	public String getVisited()
	{
		return strVisited;
	}

	/**
	 * @param pstrVisited the strVisited to set
	 */
	public void setVisited(String pstrVisited)
	{
		this.strVisited = pstrVisited;
	}

	/**
	 * @return the lngLeagueCode
	 */
	public long getLeagueCode()
	{
		return lngLeagueCode;
	}

	/**
	 * @param plngLeagueCode the lngLeagueCode to set
	 */
	public void setLeagueCode(long plngLeagueCode)
	{
		this.lngLeagueCode = plngLeagueCode;
	}
	
	/**
	 * Special constructor used to read the data
	 * back from the parcelable object.
	 */
	public Stadium(Parcel pobjSource)
	{
		super();
		// The sequence is the inherited lngId and strName, fourteen own strings, the inherited
		// strImageUrl, and then the league code. It must match writeToParcel value for value. A
		// mismatch would misread string data as the trailing long.
		this.lngId = pobjSource.readLong();
		this.strName = pobjSource.readString();
		this.strTeamName = pobjSource.readString();
		this.strStadiumName = pobjSource.readString();
		this.strAddress1 = pobjSource.readString();
		this.strAddress2 = pobjSource.readString();
		this.strAddress3 = pobjSource.readString();
		this.strAddress4 = pobjSource.readString();
		this.strPostcode = pobjSource.readString();
		this.strLatitude = pobjSource.readString();
		this.strLongitude = pobjSource.readString();
		this.strWebSite = pobjSource.readString();
		this.strTicketOffice = pobjSource.readString();
		this.strCapacity = pobjSource.readString();
		this.strFggUrl = pobjSource.readString();
		this.strVisited = pobjSource.readString();
		// strImageUrl comes from Common but sits between this class's own fields. Keep it at
		// exactly this position in both methods.
		this.strImageUrl = pobjSource.readString();
		this.lngLeagueCode = pobjSource.readLong();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * pintFlags is not used. Every string written here may be null; only lngId and lngLeagueCode
	 * are primitives.
	 */
	@Override
	public void writeToParcel(Parcel pobjDest, int pintFlags)
	{
		pobjDest.writeLong(this.lngId);
		pobjDest.writeString(this.strName);
		pobjDest.writeString(this.strTeamName);
		pobjDest.writeString(this.strStadiumName);
		pobjDest.writeString(this.strAddress1);		
		pobjDest.writeString(this.strAddress2);		
		pobjDest.writeString(this.strAddress3);		
		pobjDest.writeString(this.strAddress4);		
		pobjDest.writeString(this.strPostcode);		
		pobjDest.writeString(this.strLatitude);		
		pobjDest.writeString(this.strLongitude);		
		pobjDest.writeString(this.strWebSite);
		pobjDest.writeString(this.strTicketOffice);
		pobjDest.writeString(this.strCapacity);
		pobjDest.writeString(this.strFggUrl);
		pobjDest.writeString(this.strVisited);
		pobjDest.writeString(this.strImageUrl);
		pobjDest.writeLong(this.lngLeagueCode);
	}

	public static final Parcelable.Creator<Stadium> CREATOR = new Parcelable.Creator<Stadium>()
		{
			public Stadium createFromParcel(Parcel pobjSource)
			{
				return new Stadium(pobjSource);
			}

			public Stadium[] newArray(int pintSize)
			{
				return new Stadium[pintSize];
			}
		};
}
