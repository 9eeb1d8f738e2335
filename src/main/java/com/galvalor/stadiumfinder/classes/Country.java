/*
 * Country record built on Common that can be passed between Android components as a Parcel.
 * writeToParcel and the Parcel constructor move seven values in the same fixed order, and CREATOR
 * is what the platform calls to rebuild one.
 */
package com.galvalor.stadiumfinder.classes;

import android.os.Parcel;
import android.os.Parcelable;

public class Country extends Common implements Parcelable {
    private long lngDefaultLeagueCode;
    private long lngSequence;
    private String strFavorite;
    private String strISOCountryCode;

    public Country() {
    }

    /**
     * Reads must follow the exact order of writeToParcel (id, name, ISO code, default league,
     * sequence, favorite flag, image link); swapping two reads of the same type would silently put
     * values in the wrong fields.
     */
    public Country(Parcel pobjSource) {
        lngId = pobjSource.readLong();
        strName = pobjSource.readString();
        strISOCountryCode = pobjSource.readString();
        lngDefaultLeagueCode = pobjSource.readLong();
        lngSequence = pobjSource.readLong();
        strFavorite = pobjSource.readString();
        strImageUrl = pobjSource.readString();
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel pobjSource) {
            return new Country(pobjSource);
        }

        @Override
        public Country[] newArray(int pintSize) {
            return new Country[pintSize];
        }
    };

    public String getISOCountryCode() {
        return strISOCountryCode;
    }

    public void setISOCountryCode(String pstrISOCountryCode) {
        this.strISOCountryCode = pstrISOCountryCode;
    }

    public String getFavorite() {
        return strFavorite;
    }

    public void setFavorite(String pstrFavorite) {
        this.strFavorite = pstrFavorite;
    }

    /**
     * Case-insensitive match on Y, so "y" and "Y" give true while "N" or an empty string give
     * false; a null flag throws NullPointerException here.
     */
    public boolean isFavorite() {
        return (this.strFavorite.equalsIgnoreCase("Y"));
    }

    public long getDefaultLeagueCode() {
        return lngDefaultLeagueCode;
    }

    public void setDefaultLeagueCode(long plngDefaultLeagueCode) {
        this.lngDefaultLeagueCode = plngDefaultLeagueCode;
    }

    public long getSequence() {
        return lngSequence;
    }

    public void setSequence(long plngSequence) {
        this.lngSequence = plngSequence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Score, link, Meta and Geolocation from Common are not written, so a rebuilt Country carries
     * only these seven values.
     */
    @Override
    public void writeToParcel(Parcel pobjDest, int pintFlags) {
        pobjDest.writeLong(lngId);
        pobjDest.writeString(strName);
        pobjDest.writeString(strISOCountryCode);
        pobjDest.writeLong(lngDefaultLeagueCode);
        pobjDest.writeLong(lngSequence);
        pobjDest.writeString(strFavorite);
        pobjDest.writeString(strImageUrl);
    }
}
