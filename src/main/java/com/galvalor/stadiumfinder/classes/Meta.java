package com.galvalor.stadiumfinder.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Meta.
 * 
 * Extends the Common class to derive basic Parcelable methods
 *
 */
public class Meta extends Common implements Parcelable
{
	/**
	 * Paging values are kept as the strings given. No numeric parsing or validation happens here,
	 * so callers must convert them and handle null or non-numeric text themselves.
	 */
	private String strPerPage;
	private String strTotal;
	private String strTook;
	private String strPage;

	public Meta()
	{
		super();
	}

	/**
	 * @return the strPerPage
	 */
	public String getPerPage()
	{
		return strPerPage;
	}

	/**
	 * @param pstrPerPage the strPerPage to set
	 */
	public void setPerPage(String pstrPerPage)
	{
		this.strPerPage = pstrPerPage;
	}

	/**
	 * @return the strTotal
	 */
	public String getTotal()
	{
		return strTotal;
	}

	/**
	 * @param pstrTotal the strTotal to set
	 */
	public void setTotal(String pstrTotal)
	{
		this.strTotal = pstrTotal;
	}

	/**
	 * @return the strTook
	 */
	public String getTook()
	{
		return strTook;
	}

	/**
	 * @param pstrTook the strTook to set
	 */
	public void setTook(String pstrTook)
	{
		this.strTook = pstrTook;
	}

	/**
	 * @return the strPage
	 */
	public String getPage()
	{
		return strPage;
	}

	/**
	 * @param pstrPage the strPage to set
	 */
	public void setPage(String pstrPage)
	{
		this.strPage = pstrPage;
	}

	/**
	 * Special constructor used to read the data
	 * back from the parcelable object.
	 */
	public Meta(Parcel pobjSource)
	{
		super();
		// The read order must match writeToParcel: per page, total, took, page. Fields inherited
		// from Common are not parcelled and are left at defaults.
		strPerPage = pobjSource.readString();
		strTotal = pobjSource.readString();
		strTook = pobjSource.readString();
		strPage = pobjSource.readString();
	}

	@Override
	public void writeToParcel(Parcel pobjDest, int pintFlags)
	{
		pobjDest.writeString(strPerPage);
		pobjDest.writeString(strTotal);
		pobjDest.writeString(strTook);
		pobjDest.writeString(strPage);

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<Meta> CREATOR = new Parcelable.Creator<Meta>()
		{
			public Meta createFromParcel(Parcel pobjSource)
			{
				return new Meta(pobjSource);
			}

			public Meta[] newArray(int pintSize)
			{
				return new Meta[pintSize];
			}
		};
}
