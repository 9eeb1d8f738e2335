/*
 * Address-style location result holding city, display name, country, state, postal code,
 * longitude, latitude and a range, all as strings. It extends Common, yet its parcel form carries
 * only these eight strings, in the order city, display name, country, longitude, latitude, range,
 * state, postal code; the Parcel constructor reads them back in that order and CREATOR rebuilds
 * instances.
 */
package com.galvalor.stadiumfinder.classes;

import android.os.Parcel;
import android.os.Parcelable;

public class Geolocation extends Common implements Parcelable {
    private String strCity;
    private String strDisplayName;
    private String strCountry;
    /**
     * Coordinates are strings, not numbers; nothing in this class parses or checks them.
     */
    private String strLon;
    private String strLat;
    private String strRange;
    private String strState;
    private String strPostalCode;

    public Geolocation() {
    }

    public Geolocation(Parcel pobjSource) {
        strCity = pobjSource.readString();
        strDisplayName = pobjSource.readString();
        strCountry = pobjSource.readString();
        // Longitude is read before latitude, matching writeToParcel; swapping the two reads would
        // exchange the coordinates without any error, since both are strings.
        strLon = pobjSource.readString();
        strLat = pobjSource.readString();
        strRange = pobjSource.readString();
        strState = pobjSource.readString();
        strPostalCode = pobjSource.readString();
    }

    public static final Creator<Geolocation> CREATOR = new Creator<Geolocation>() {
        @Override
        public Geolocation createFromParcel(Parcel pobjSource) {
            return new Geolocation(pobjSource);
        }

        @Override
        public Geolocation[] newArray(int pintSize) {
            return new Geolocation[pintSize];
        }
    };

    public String getCity() {
        return strCity;
    }

    public void setCity(String pstrCity) {
        this.strCity = pstrCity;
    }

    public String getDisplayName() {
        return strDisplayName;
    }

    public void setDisplayName(String pstrDisplayName) {
        this.strDisplayName = pstrDisplayName;
    }

    public String getCountry() {
        return strCountry;
    }

    public void setCountry(String pstrCountry) {
        this.strCountry = pstrCountry;
    }

    public String getLon() {
        return strLon;
    }

    public void setLon(String pstrLon) {
        this.strLon = pstrLon;
    }

    public String getLat() {
        return strLat;
    }

    public void setLat(String pstrLat) {
        this.strLat = pstrLat;
    }

    public String getRange() {
        return strRange;
    }

    public void setRange(String pstrRange) {
        this.strRange = pstrRange;
    }

    public String getState() {
        return strState;
    }

    public void setState(String pstrState) {
        this.strState = pstrState;
    }

    public String getPostalCode() {
        return strPostalCode;
    }

    public void setPostalCode(String pstrPostalCode) {
        this.strPostalCode = pstrPostalCode;
    }

    /**
     * Inherited Common values such as id, name and image link are not written, so they are zero or
     * null after unparceling.
     */
    @Override
    public void writeToParcel(Parcel pobjDest, int pintFlags) {
        pobjDest.writeString(strCity);
        pobjDest.writeString(strDisplayName);
        pobjDest.writeString(strCountry);
        pobjDest.writeString(strLon);
        pobjDest.writeString(strLat);
        pobjDest.writeString(strRange);
        pobjDest.writeString(strState);
        pobjDest.writeString(strPostalCode);
    }

    /**
     * 0 means no file descriptors are in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
