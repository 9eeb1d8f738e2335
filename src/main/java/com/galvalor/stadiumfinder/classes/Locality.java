package com.galvalor.stadiumfinder.classes;

/**
 * Details of a single area.
 *
 */
public class Locality
{
	private String strLocality;
	/**
	 * Coordinates are primitive floats, so an unset Locality reports 0.0 rather than null. This
	 * class is not Parcelable.
	 */
	private float fltLatitude;
	private float fltLongitude;

	public Locality()
	{
		super();
	}

	/**
	 * @return the strLocality
	 */
	public String getLocality()
	{
		return strLocality;
	}

	/**
	 * @param pstrLocality the strLocality to set
	 */
	public void setLocality(String pstrLocality)
	{
		this.strLocality = pstrLocality;
	}

	/**
	 * @return the fltLatitude
	 */
	public float getLatitude()
	{
		return fltLatitude;
	}

	/**
	 * @param pfltLatitude the fltLatitude to set
	 */
	public void setLatitude(float pfltLatitude)
	{
		this.fltLatitude = pfltLatitude;
	}

	/**
	 * @return the fltLongitude
	 */
	public float getLongitude()
	{
		return fltLongitude;
	}

	/**
	 * @param pfltLongitude the fltLongitude to set
	 */
	public void setLongitude(float pfltLongitude)
	{
		this.fltLongitude = pfltLongitude;
	}
}
