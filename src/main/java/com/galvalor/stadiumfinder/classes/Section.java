package com.galvalor.stadiumfinder.classes;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Section represents details of a venue section and the associated rating.
 *
 */
public class Section implements Parcelable
{
	/**
	 * Section implements Parcelable directly instead of extending Common, so its id is its own int
	 * rather than an inherited long. The rating is stored as given, with no range enforced.
	 */
	private int intId;
	private int intRating;
	private String strSection;

	public Section()
	{
		super();
	}

	/**
	 * @param pintId the intId to set
	 */
	public void setId(int pintId)
	{
		this.intId = pintId;
	}

	/**
	 * @return the intId
	 */
	public int getId()
	{
		return intId;
	}

	/**
	 * @param pintRating the intRating to set
	 */
	public void setRating(int pintRating)
	{
		this.intRating = pintRating;
	}

	/**
	 * @return the intRating
	 */
	public int getRating()
	{
		return intRating;
	}

	/**
	 * @param pstrSection the strSection to set
	 */
	public void setSection(String pstrSection)
	{
		this.strSection = pstrSection;
	}

	/**
	 * @return the strSection
	 */
	public String getSection()
	{
		return strSection;
	}

	/**
	 * Special constructor used to read the data
	 * back from the parcelable object.
	 */
	public Section(Parcel pobjSource)
	{
		super();
		// The order must match writeToParcel: id, rating, then the section text.
		intId = pobjSource.readInt();
		intRating = pobjSource.readInt();
		strSection = pobjSource.readString();
	}

	@Override
	public void writeToParcel(Parcel pobjDest, int pintFlags)
	{
		pobjDest.writeInt(intId);
		pobjDest.writeInt(intRating);
		pobjDest.writeString(strSection);

	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>()
		{
			public Section createFromParcel(Parcel pobjSource)
			{
				return new Section(pobjSource);
			}

			public Section[] newArray(int pintSize)
			{
				return new Section[pintSize];
			}
		};
}
