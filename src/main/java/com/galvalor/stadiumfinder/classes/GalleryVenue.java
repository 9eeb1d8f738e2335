/*
 * Small parcelable record of a venue shown in the gallery: an int id, a name, a team and an image
 * string, written and read in that order by writeToParcel and the Parcel constructor.
 */
package com.galvalor.stadiumfinder.classes;

import android.os.Parcel;
import android.os.Parcelable;

public class GalleryVenue implements Parcelable {
    /**
     * Unlike Common's long id this one is an int, and the class does not extend Common, so it
     * cannot be passed where a Common is expected.
     */
    private int intId;
    private String strName;
    private String strTeam;
    private String strImage;

    public GalleryVenue() {
    }

    /**
     * Order must stay id, name, team, image to match writeToParcel.
     */
    public GalleryVenue(Parcel pobjSource) {
        intId = pobjSource.readInt();
        strName = pobjSource.readString();
        strTeam = pobjSource.readString();
        strImage = pobjSource.readString();
    }

    public static final Creator<GalleryVenue> CREATOR = new Creator<GalleryVenue>() {
        @Override
        public GalleryVenue createFromParcel(Parcel pobjSource) {
            return new GalleryVenue(pobjSource);
        }

        @Override
        public GalleryVenue[] newArray(int pintSize) {
            return new GalleryVenue[pintSize];
        }
    };

    public int getId() {
        return intId;
    }

    public void setId(int pintId) { intId = pintId; }

    public String getName() {
        return strName;
    }

    public void setName(String pstrName) {
        strName = pstrName;
    }

    public String getTeam() {
        return strTeam;
    }

    public void setTeam(String pstrTeam) {
        strTeam = pstrTeam;
    }

    public String getImage() {
        return strImage;
    }

    public void setImage(String pstrImage) {
        strImage = pstrImage;
    }

    @Override
    public void writeToParcel(Parcel pobjDest, int pintFlags) {
        pobjDest.writeInt(intId);
        pobjDest.writeString(strName);
        pobjDest.writeString(strTeam);
        pobjDest.writeString(strImage);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
