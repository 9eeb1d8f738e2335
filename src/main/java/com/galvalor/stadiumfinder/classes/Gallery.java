/*
 * Photo entry for a seat at a venue, holding who posted it, the section, row and seat, the home
 * and away sides, a note, a time stamp, image links and size, plus an optional in-memory Bitmap.
 * It stands alone rather than extending Common. The Parcel constructor and writeToParcel move
 * three ints and then twelve strings in one fixed order, and CREATOR rebuilds entries from that
 * form, so a new field has to sit at the same position in both methods.
 */
package com.galvalor.stadiumfinder.classes;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class Gallery implements Parcelable {
    private int intIndex;
    /**
     * Width and height are plain ints with no range check; they stay zero when never set.
     */
    private int intWidth;
    private int intHeight;
    private String strImage;
    private String strMember;
    private String strVenue;
    private String strSection;
    private String strRow;
    private String strSeat;
    private String strHome;
    private String strAway;
    private String strNote;
    /**
     * The time stamp is kept as text, with no parsing or format check in this class.
     */
    private String strTimeStamp;
    private String strWallPaperURL;
    private String strThumbURL;
    /**
     * Held only in memory: writeToParcel leaves it out, so an entry rebuilt from a parcel has a
     * null picture until setPicture is called again.
     */
    private Bitmap objPicture;

    public Gallery() {
    }

    /**
     * Reads index, width and height as ints, then the twelve strings from image through thumb
     * link, mirroring writeToParcel; a read out of step would shift every later string into the
     * next field.
     */
    public Gallery(Parcel pobjSource) {
        intIndex = pobjSource.readInt();
        intWidth = pobjSource.readInt();
        intHeight = pobjSource.readInt();
        strImage = pobjSource.readString();
        strMember = pobjSource.readString();
        strVenue = pobjSource.readString();
        strSection = pobjSource.readString();
        strRow = pobjSource.readString();
        strSeat = pobjSource.readString();
        strHome = pobjSource.readString();
        strAway = pobjSource.readString();
        strNote = pobjSource.readString();
        strTimeStamp = pobjSource.readString();
        strWallPaperURL = pobjSource.readString();
        strThumbURL = pobjSource.readString();
    }

    /**
     * The platform calls createFromParcel to rebuild one entry and newArray to allocate an array
     * of them; both just delegate to the constructor or array creation.
     */
    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel pobjSource) {
            return new Gallery(pobjSource);
        }

        @Override
        public Gallery[] newArray(int pintSize) {
            return new Gallery[pintSize];
        }
    };

    public int getIndex() {
        return intIndex;
    }

    public void setIndex(int pintIndex) {
        this.intIndex = pintIndex;
    }

    public int getWidth() {
        return intWidth;
    }

    public void setWidth(int pintWidth) { this.intWidth = pintWidth; }

    public int getHeight() {
        return intHeight;
    }

    public void setHeight(int pintHeight) { this.intHeight = pintHeight; }

    public String getImage() {
        return strImage;
    }

    public void setImage(String pstrImage) {
        this.strImage = pstrImage;
    }

    public String getMember() {
        return strMember;
    }

    public void setMember(String pstrMember) {
        this.strMember = pstrMember;
    }

    public String getVenue() {
        return strVenue;
    }

    public void setVenue(String pstrVenue) {
        this.strVenue = pstrVenue;
    }

    public String getSection() {
        return strSection;
    }

    public void setSection(String pstrSection) {
        this.strSection = pstrSection;
    }

    public String getRow() {
        return strRow;
    }

    public void setRow(String pstrRow) {
        this.strRow = pstrRow;
    }

    public String getSeat() {
        return this.strSeat;
    }

    public void setSeat(String pstrSeat) {
        this.strSeat = pstrSeat;
    }

    public String getHome() { return strHome; }

    public void setHome(String pstrHome) {
        this.strHome = pstrHome;
    }

    public String getAway() {
        return strAway;
    }

    public void setAway(String pstrAway) {
        this.strAway = pstrAway;
    }

    public String getNote() {
        return strNote;
    }

    public void setNote(String pstrNote) {
        this.strNote = pstrNote;
    }

    public String getTimeStamp() {
        return strTimeStamp;
    }

    public void setTimeStamp(String pstrTimeStamp) {
        this.strTimeStamp = pstrTimeStamp;
    }

    public String getWallPaperURL() {
        return strWallPaperURL;
    }

    public void setWallPaperURL(String pstrWallPaperURL) {
        this.strWallPaperURL = pstrWallPaperURL;
    }

    public String getThumbURL() {
        return this.strThumbURL;
    }

    public void setThumbURL(String pstrThumbURL) {
        this.strThumbURL = pstrThumbURL;
    }

    public Bitmap getPicture() { return this.objPicture; }

    public void setPicture(Bitmap pobjPicture) { this.objPicture = pobjPicture; }

    /**
     * Writes the bitmap-free form, so a loaded picture never goes into the parcel.
     */
    @Override
    public void writeToParcel(Parcel pobjDest, int pintFlags) {
        pobjDest.writeInt(intIndex);
        pobjDest.writeInt(intWidth);
        pobjDest.writeInt(intHeight);
        pobjDest.writeString(strImage);
        pobjDest.writeString(strMember);
        pobjDest.writeString(strVenue);
        pobjDest.writeString(strSection);
        pobjDest.writeString(strRow);
        pobjDest.writeString(strSeat);
        pobjDest.writeString(strHome);
        pobjDest.writeString(strAway);
        pobjDest.writeString(strNote);
        pobjDest.writeString(strTimeStamp);
        pobjDest.writeString(strWallPaperURL);
        pobjDest.writeString(strThumbURL);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
