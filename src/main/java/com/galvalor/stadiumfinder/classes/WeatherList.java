/*
 * Holds one weather entry so it can be passed between Android components as a Parcelable. Each of
 * six temperature readings is kept twice, as a double and as a separate string, next to text, long
 * and double fields that callers fill through setters; nothing keeps a double and its string in
 * step. writeToParcel emits all twenty-three fields in a fixed order, and CREATOR rebuilds an
 * object through the Parcel constructor, which reads them back in that same order. Adding,
 * removing or reordering a field therefore means changing both methods identically.
 */
package com.galvalor.stadiumfinder.classes;

import android.os.Parcel;
import android.os.Parcelable;

public class WeatherList extends Common implements Parcelable {

    /* Temperatures fields*/
    private double dblTempDay;
    /**
     * Display string kept alongside dblTempDay; nothing derives one from the other, so a caller
     * that changes the double must also set this string. It is null until set, and a null string
     * comes back as null after a parcel round trip.
     */
    private String strTempDayAsString = null;
    private double dblTempMin;
    private String strTempMinAsString = null;
    private double dblTempMax;
    private String strTempMaxAsString = null;
    private double dblTempNight;
    private String strTempNightAsString = null;
    private double dblTempEve;
    private String strTempEveAsString = null;
    private double dblTempMorn;
    private String strTempMornAsString = null;

    /**
     * These text fields are stored exactly as callers pass them, and each one starts as null.
     */
    private String strMain = null;
    private String strDescription = null;
    private String strIcon = null;
    private String strDtAsString = null;
    private String strDay = null;

    /**
     * The long and double fields from here down are parcelled last, in declaration order, after
     * strDay.
     */
    private long lngDt;
    private double dblPressure;
    private long lngHumidity;
    private double dblSpeed;
    private  long lngDeg;
    private  long lngClouds;

    /**
     * Used when building an entry field by field: every double and long starts at zero and every
     * string at null until its setter runs.
     */
    public WeatherList() {
    }

    // Parcel constructor: reads fields in the same order writeToParcel writes them.
    public WeatherList(Parcel pobjSource) {
        // The order is six doubles, then eleven strings, then six values alternating long and
        // double, starting with a long. Reading one type out of step shifts every later value, so
        // a mismatch corrupts all the fields that follow.
        dblTempDay = pobjSource.readDouble();
        dblTempMin = pobjSource.readDouble();
        dblTempMax = pobjSource.readDouble();
        dblTempNight = pobjSource.readDouble();
        dblTempEve = pobjSource.readDouble();
        dblTempMorn = pobjSource.readDouble();
        strMain = pobjSource.readString();
        strDescription = pobjSource.readString();
        strIcon = pobjSource.readString();
        strDtAsString = pobjSource.readString();
        strTempDayAsString = pobjSource.readString();
        strTempMinAsString = pobjSource.readString();
        strTempMaxAsString = pobjSource.readString();
        strTempNightAsString = pobjSource.readString();
        strTempEveAsString = pobjSource.readString();
        strTempMornAsString = pobjSource.readString();
        strDay = pobjSource.readString();
        lngDt = pobjSource.readLong();
        dblPressure = pobjSource.readDouble();
        lngHumidity = pobjSource.readLong();
        dblSpeed = pobjSource.readDouble();
        lngDeg = pobjSource.readLong();
        lngClouds = pobjSource.readLong();
        
    }

    // Getters and Setters.

    public double getTempDay() {
        // Returns the raw number only; the matching string is read through getTempDayAsString.
        return dblTempDay;
    }
    public void setTempDay(double pdblTempDay) {
        dblTempDay = pdblTempDay;
    }
    public String getTempDayAsString() {
        return strTempDayAsString;
    }
    public void setTempDayAsString(String pstrTempDayAsString) {
        strTempDayAsString = pstrTempDayAsString;
    }
    public String getTempMinAsString() {
        return strTempMinAsString;
    }
    public void setTempMinAsString(String pstrTempMinAsString) {
        strTempMinAsString = pstrTempMinAsString;
    }
    public String getTempMaxAsString() {
        return strTempMaxAsString;
    }
    public void setTempMaxAsString(String pstrTempMaxAsString) {
        strTempMaxAsString = pstrTempMaxAsString;
    }

    /**
     * strDay has no numeric twin and is a plain string set by callers.
     */
    public String getDay() {
        return strDay;
    }
    public void setDay(String pstrDay) {
        strDay = pstrDay;
    }

    public double getTempMin() {
        return dblTempMin;
    }
    public void setTempMin(double pdblTempMin) {
        dblTempMin = pdblTempMin;
    }

    public double getTempMax() {
        return dblTempMax;
    }
    public void setTempMax(double pdblTempMax) {
        dblTempMax = pdblTempMax;
    }

    public double getTempNight() {
        return dblTempNight;
    }
    public void setTempNight(double pdblTempNight) {
        dblTempNight = pdblTempNight;
    }
    public String getTempNightAsString() {
        return strTempNightAsString;
    }
    public void setTempNightAsString(String pstrTempNightAsString) {
        strTempNightAsString = pstrTempNightAsString;
    }

    public double getTempEve() {
        return dblTempEve;
    }
    public void setTempEve(double pdblTempEve) {
        dblTempEve = pdblTempEve;
    }
    public String getTempEveAsString() {
        return strTempEveAsString;
    }
    public void setTempEveAsString(String pstrTempEveAsString) {
        strTempEveAsString = pstrTempEveAsString;
    }

    public double getTempMorn() {
        return dblTempMorn;
    }
    public void setTempMorn(double pdblTempMorn) {
        dblTempMorn = pdblTempMorn;
    }
    public String getTempMornAsString() {
        return strTempMornAsString;
    }
    public void setTempMornAsString(String pstrTempMornAsString) {
        strTempMornAsString = pstrTempMornAsString;
    }

    public String getMain() {
        return strMain;
    }
    public void setMain(String pstrMain) {
        strMain = pstrMain;
    }

    public String getDescription() {
        return strDescription;
    }
    public void setDescription(String pstrDescription) {
        strDescription = pstrDescription;
    }

    public String getIcon() {
        return strIcon;
    }
    public void setIcon(String pstrIcon) {
        strIcon = pstrIcon;
    }

    /**
     * Returned as stored; its string twin strDtAsString is set independently through
     * setDtAsString.
     */
    public long getDt() {
        return lngDt;
    }
    public void setDt(long plngDt) {
        lngDt = plngDt;
    }
    public String getDtAsString() {
        return strDtAsString;
    }
    public void setDtAsString(String pstrDtAsString) {
        strDtAsString = pstrDtAsString;
    }

    public double getPressure() {
        return dblPressure;
    }
    public void setPressure(double pdblPressure) {
        dblPressure = pdblPressure;
    }

    public long getHumidity() {
        return lngHumidity;
    }
    public void setHumidity(long plngHumidity) {
        lngHumidity = plngHumidity;
    }

    public double getSpeed() {
        return dblSpeed;
    }
    public void setSpeed(double pdblSpeed) {
        dblSpeed = pdblSpeed;
    }

    public long getDeg() {
        return lngDeg;
    }
    public void setDeg(long plngDeg) {
        lngDeg = plngDeg;
    }

    public long getClouds() {
        return lngClouds;
    }
    public void setClouds(long plngClouds) {
        lngClouds = plngClouds;
    }


    @Override
    public int describeContents() {
        // Zero because the parcel holds only numbers and strings, with no file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel pobjDest, int pintFlags) {
        // This sequence is the format the Parcel constructor reads back; the flags do not change
        // what is written.
        pobjDest.writeDouble(dblTempDay);
        pobjDest.writeDouble(dblTempMin);
        pobjDest.writeDouble(dblTempMax);
        pobjDest.writeDouble(dblTempNight);
        pobjDest.writeDouble(dblTempEve);
        pobjDest.writeDouble(dblTempMorn);
        pobjDest.writeString(strMain);
        pobjDest.writeString(strDescription);
        pobjDest.writeString(strIcon);
        pobjDest.writeString(strDtAsString);
        pobjDest.writeString(strTempDayAsString);
        pobjDest.writeString(strTempMinAsString);
        pobjDest.writeString(strTempMaxAsString);
        pobjDest.writeString(strTempNightAsString);
        pobjDest.writeString(strTempEveAsString);
        pobjDest.writeString(strTempMornAsString);
        pobjDest.writeString(strDay);
        pobjDest.writeLong(lngDt);
        pobjDest.writeDouble(dblPressure);
        pobjDest.writeLong(lngHumidity);
        pobjDest.writeDouble(dblSpeed);
        pobjDest.writeLong(lngDeg);
        pobjDest.writeLong(lngClouds);
    }

    /**
     * Android rebuilds parcelled WeatherList objects through this field, which must be public,
     * static and named CREATOR.
     */
    public static final Parcelable.Creator<WeatherList> CREATOR
            = new Parcelable.Creator<WeatherList>() {
        @Override
        public WeatherList createFromParcel(Parcel pobjSource) {
            return new WeatherList(pobjSource);
        }
        @Override
        public WeatherList[] newArray(int pintSize) {
            // Returns an array of the requested size whose slots all start as null.
            return new WeatherList[pintSize];
        }
    };
}
