/*
 * Base record shared by Country, Geolocation and League: an id, a name, an image link, a score, a
 * link, and nested Meta and Geolocation objects, each with a plain getter and setter.
 */
package com.galvalor.stadiumfinder.classes;

public class Common {
    /**
     * Fields are public, and the subclasses' Parcel constructors assign them directly rather than
     * going through the setters.
     */
    public long lngId;
    public String strName;
    public String strImageUrl;
    public String strScore;
    public String strUrl;
    /**
     * Neither Country nor League writes these two objects to a parcel, so they come back null
     * after a parcel round trip.
     */
    public Meta objMeta;
    public Geolocation objGeolocation;

    public long getId() {
        return lngId;
    }

    public void setId(long plngId) { this.lngId = plngId; }

    public String getName() {
        return strName;
    }

    public void setName(String pstrName) {
        this.strName = pstrName;
    }

    public String getImageUrl() {
        return strImageUrl;
    }

    public void setImageUrl(String pstrImageUrl) {
        this.strImageUrl = pstrImageUrl;
    }

    public String getScore() {
        return strScore;
    }

    public void setScore(String pstrScore) { this.strScore = pstrScore; }

    public String getUrl() {
        return strUrl;
    }

    public void setUrl(String pstrUrl) {
        this.strUrl = pstrUrl;
    }

    public Meta getMeta() {
        return objMeta;
    }

    public void setMeta(Meta pobjMeta) {
        this.objMeta = pobjMeta;
    }

    public Geolocation getGeolocation() {
        return objGeolocation;
    }

    public void setGeolocation(Geolocation pobjGeolocation) {
        this.objGeolocation = pobjGeolocation;
    }

}
