/*
 * League record built on Common, adding a short name, a search string, three text settings, a sort
 * sequence and a country code. writeToParcel and the Parcel constructor move ten values in one
 * fixed order so a League can be passed between Android components, with CREATOR rebuilding it.
 */
package com.galvalor.stadiumfinder.classes;

import android.os.Parcel;
import android.os.Parcelable;

public class League extends Common implements Parcelable {
    private String strShortName;
    /**
     * strCoordsFromPostcode, strIsLive and strShowTicketOffice are stored as raw strings; unlike
     * Country.isFavorite, this class offers no boolean helper to interpret them.
     */
    private String strCoordsFromPostcode;
    private String strSearchString;
    private String strIsLive;
    private String strShowTicketOffice;
    private long lngSequence;
    private long lngCountryCode;

    public League() {
    }

    /**
     * Order is id, name, short name, coords-from-postcode, search string, is-live,
     * show-ticket-office, image link, then sequence and country code as longs; it must mirror
     * writeToParcel, since a mismatch among the seven strings would swap values with no error.
     */
    public League(Parcel pobjSource) {
        lngId = pobjSource.readLong();
        strName = pobjSource.readString();
        strShortName = pobjSource.readString();
        strCoordsFromPostcode = pobjSource.readString();
        strSearchString = pobjSource.readString();
        strIsLive = pobjSource.readString();
        strShowTicketOffice = pobjSource.readString();
        strImageUrl = pobjSource.readString();
        lngSequence = pobjSource.readLong();
        lngCountryCode = pobjSource.readLong();
    }

    public static final Creator<League> CREATOR = new Creator<League>() {
        @Override
        public League createFromParcel(Parcel pobjSource) {
            return new League(pobjSource);
        }

        @Override
        public League[] newArray(int pintSize) {
            return new League[pintSize];
        }
    };

    public String getShortName() {
        return strShortName;
    }

    public void setShortName(String pstrShortName) {
        this.strShortName = pstrShortName;
    }

    public String getCoordsFromPostcode() {
        return this.strCoordsFromPostcode;
    }

    public void setCoordsFromPostcode(String pstrCoordsFromPostcode) {
        this.strCoordsFromPostcode = pstrCoordsFromPostcode;
    }

    public String getSearchString() {
        return this.strSearchString;
    }

    public void setSearchString(String pstrSearchString) {
        this.strSearchString = pstrSearchString;
    }

    public String getIsLive() {
        return strIsLive;
    }

    public void setIsLive(String pstrIsLive) {
        this.strIsLive = pstrIsLive;
    }

    public String getShowTicketOffice() { return this.strShowTicketOffice; }

    public void setShowTicketOffice(String pstrShowTicketOffice) { this.strShowTicketOffice = pstrShowTicketOffice; }

    public long getSequence() { return lngSequence; }

    public void setSequence(long plngSequence) {
        this.lngSequence = plngSequence;
    }

    public long getCountryCode() {
        return lngCountryCode;
    }

    public void setCountryCode(long plngCountryCode) {
        this.lngCountryCode = plngCountryCode;
    }

    /**
     * 0 means no file descriptors are in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Score, link, Meta and Geolocation from Common are left out, so they are null in a rebuilt
     * League.
     */
    @Override
    public void writeToParcel(Parcel pobjDest, int pintFlags) {
        pobjDest.writeLong(lngId);
        pobjDest.writeString(strName);
        pobjDest.writeString(strShortName);
        pobjDest.writeString(strCoordsFromPostcode);
        pobjDest.writeString(strSearchString);
        pobjDest.writeString(strIsLive);
        pobjDest.writeString(strShowTicketOffice);
        pobjDest.writeString(strImageUrl);
        pobjDest.writeLong(lngSequence);
        pobjDest.writeLong(lngCountryCode);
    }
}
