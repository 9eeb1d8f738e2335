package com.galvalor.stadiumfinder.application;

import android.location.Location;

import com.galvalor.sportsvaultutils.application.GalvaLorUtilsApplication;
import com.galvalor.stadiumfinder.classes.Country;
import com.galvalor.stadiumfinder.classes.Gallery;
import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.classes.LocalVenue;
import com.galvalor.stadiumfinder.classes.Place;
import com.galvalor.stadiumfinder.classes.Section;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.classes.Venue;
import com.galvalor.stadiumfinder.classes.Weather;

import java.util.ArrayList;
import java.util.List;

/**
 * Application subclass that caches app-wide data and load flags. Every field is static, so values
 * live for the whole process and are shared by all callers rather than tied to one instance.
 */
public class StadiumFinderApplication extends GalvaLorUtilsApplication {
    // Hold the stadium finder application context
    private static StadiumFinderApplication objStadiumFinderApplication;
    // Current location
    private static Location objCurrentLocation;
    // Initializing flag
    private static boolean blnInitializing = false;
    // Loading flag
    private static boolean blnLoading = false;

    /**
     * Each data set keeps a "refresh" flag and a separate "loading" flag. This class only stores
     * them, so setting one never changes the other. Every flag is false until its setter runs.
     */
    private static boolean blnRefreshLeagues = false;
    private static boolean blnLeaguesLoading = false;

    private static boolean blnRefreshStadiums = false;
    private static boolean blnStadiumsLoading = false;

    private static boolean blnRefreshVenues = false;
    private static boolean blnVenuesLoading = false;

    private static boolean blnPlacesLoading = false;

    private static boolean blnLocalVenuesLoading = false;

    private static boolean blnRefreshCountries = false;
    private static boolean blnCountriesLoading = false;

    private static boolean blnGalleryLoading = false;

    /**
     * Strings start as null and the floats as 0 until their setters run, so a latitude or
     * longitude of 0 here cannot be told apart from an unset value.
     */
    private static String strCountryCode;
    private static String strLocaleCountryCode;
    private static String strLocality;
    private static String strLocation;
    private static float fltLatitude;
    private static float fltLongitude;
    /**
     * Every cached list stays null until its setter runs, so the getters return null, not an empty
     * list, before data is saved.
     */
    private static ArrayList<LocalVenue> lstLocalVenues;
    private static ArrayList<League> lstLeagues;
    private static ArrayList<League> lstMainLeagues;
    private static ArrayList<Stadium> lstStadiums;
    private static ArrayList<Venue> lstVenues;
    private static ArrayList<Place> lstPlaces;
    private static ArrayList<Section> lstSections;
    private static ArrayList<Country> lstCountries;
    private static ArrayList<Weather> lstWeather;
    private static ArrayList<Gallery> lstGallery;

    /**
     * Returns the Stadium Finder Application instance
     */
    public static StadiumFinderApplication getInstance() { return objStadiumFinderApplication; }

    /**
     * getInstance() returns null until this method has run, because the instance is stored only
     * here.
     */
    @Override
    public void onCreate() {
        // The base application is set up before this instance becomes reachable through
        // getInstance().
        super.onCreate();

        // Save instance
        objStadiumFinderApplication = this;
    }

    /**
     * Gets the current location object
     */
    public Location getCurrentLocation() { return objCurrentLocation; }

    /**
     * Sets the current location object
     */
    public void setCurrentLocation(Location pobjCurrentLocation) {  objCurrentLocation = pobjCurrentLocation; }

    /**
     * Get all the leagues
     */
    public ArrayList<League> getLeagues() { return lstLeagues; }

    /**
     * Save the leagues
     */
    public void setLeagues(List<League> plstLeagues) {
        // The List is cast to ArrayList, so callers must pass an ArrayList; any other List type
        // throws ClassCastException here. The caller's list is kept by reference, so later changes
        // to it show in the cache. A null argument is stored as null.
        lstLeagues = (ArrayList<League>) plstLeagues;
    }

    /**
     * Returns the flag last set by setRefreshLeagues, or false if it was never set.
     */
    public boolean getRefreshLeagues() { return blnRefreshLeagues; }

    /**
     * True to flag leagues being refreshed
    */
    public void setRefreshLeagues(boolean pblnRefreshLeagues) { blnRefreshLeagues = pblnRefreshLeagues; }

    /**
     * True if Leagues are being loaded, false otherwise
     */
    public boolean getLeaguesLoading() {
        return blnLeaguesLoading;
    }

    /**
     * True to flag leagues being loaded
     */
    public void setLeaguesLoading(boolean pblnLeaguesLoading) { blnLeaguesLoading = pblnLeaguesLoading; }

    /**
     * Get all the stadiums
     */
    public ArrayList<Stadium> getStadiums() { return lstStadiums; }

    /**
     * Save the stadiums
     */
    public void setStadiums(List<Stadium> plstStadiums) {
        // Same rule as setLeagues: the argument must be an ArrayList and is kept by reference.
        lstStadiums = (ArrayList<Stadium>) plstStadiums;
    }

    public boolean getRefreshStadiums() { return blnRefreshStadiums; }

    /**
     * True to flag stadiums being refreshed
     */
    public void setRefreshStadiums(boolean pblnRefreshStadiums) { blnRefreshStadiums = pblnRefreshStadiums; }

    public boolean getStadiumsLoading() { return blnStadiumsLoading; }

    /**
     * True to flag stadiums being loaded
     */
    public void setStadiumsLoading(boolean pblnStadiumsLoading) { blnStadiumsLoading = pblnStadiumsLoading; }

    /**
     * Get all the venues
     */
    public ArrayList<Venue> getVenues() { return lstVenues; }

    /**
     * Save the venues
     */
    public void setVenues(List<Venue> plstVenues) {
        // Same rule as setLeagues: the argument must be an ArrayList and is kept by reference.
        lstVenues = (ArrayList<Venue>) plstVenues;
    }

    public boolean getRefreshVenues() { return blnRefreshVenues; }

    /**
     * True to flag venues being refreshed
     */
    public void setRefreshVenues(boolean pblnRefreshVenues) { blnRefreshVenues = pblnRefreshVenues; }

    public boolean getVenuesLoading() { return blnVenuesLoading; }

    /**
     * True to flag venues being loaded
     */
    public void setVenuesLoading(boolean pblnVenuesLoading) { blnVenuesLoading = pblnVenuesLoading; }

    /**
     * Get all the places
     */
    public ArrayList<Place> getPlaces() { return lstPlaces; }

    /**
     * Save the places
     */
    public void setPlaces(List<Place> plstPlaces) {
        // Same rule as setLeagues: the argument must be an ArrayList and is kept by reference.
        lstPlaces = (ArrayList<Place>) plstPlaces;
    }

    /**
     * True if Places are being loaded, false otherwise
     */
    public boolean getPlacesLoading() { return blnPlacesLoading; }

    /**
     * True to flag that the application is loading Places
     */
    public void setPlacesLoading(boolean pblnPlacesLoading) { blnPlacesLoading = pblnPlacesLoading; }

    /**
     * Get all the local venues
     */
    public ArrayList<LocalVenue> getLocalVenues() { return lstLocalVenues; }

    /**
     * Save the local venues
     */
    public void setLocalVenues(List<LocalVenue> plstLocalVenues) {
        // Same rule as setLeagues: the argument must be an ArrayList and is kept by reference.
        lstLocalVenues = (ArrayList<LocalVenue>) plstLocalVenues;
    }

    /**
     * True if Local Venues are being loaded, false otherwise
     */
    public boolean getLocalVenuesLoading() {
        return blnLocalVenuesLoading;
    }

    /**
     * True to flag that the application is loading Local Venues
     */
    public void setLocalVenuesLoading(boolean pblnLocalVenuesLoading) { blnLocalVenuesLoading = pblnLocalVenuesLoading; }

    /**
     * Get all the countries
     */
    public ArrayList<Country> getCountries() { return lstCountries; }

    /**
     * Save the countries
     */
    public void setCountries(List<Country> plstCountries) {
        // Same rule as setLeagues: the argument must be an ArrayList and is kept by reference.
        lstCountries = (ArrayList<Country>) plstCountries;
    }

    public boolean getRefreshCountries() { return blnRefreshCountries; }

    /**
     * True to flag countries being refreshed
     */
    public void setRefreshCountries(boolean pblnRefreshCountries) {
        blnRefreshCountries = pblnRefreshCountries;
    }
    /**
     * True if Countries are being loaded, false otherwise
     */
    public boolean getCountriesLoading() {
        return blnCountriesLoading;
    }

    /**
     * True to flag that the application is loading Countries
     */
    public void setCountriesLoading(boolean pblnCountriesLoading) { blnCountriesLoading = pblnCountriesLoading; }

    /**
    * Get all the sections
    */
    public ArrayList<Section> getSections() { return lstSections; }

    /**
    * Save the sections
    */
    public void setSections(List<Section> plstSections) {
        // Same rule as setLeagues: the argument must be an ArrayList and is kept by reference.
        lstSections = (ArrayList<Section>) plstSections;
    }

    /**
     * Get all the weather forecast
     */
    public ArrayList<Weather> getWeather() { return lstWeather; }

    /**
     * Save the weather forecast
     */
    public void setWeather(List<Weather> plstWeather) {
        // Same rule as setLeagues: the argument must be an ArrayList and is kept by reference.
        lstWeather = (ArrayList<Weather>) plstWeather;
    }

    /**
     * Get all the gallery entries
     */
    public ArrayList<Gallery> getGallery() { return lstGallery; }

    /**
     * Save the gallery entries
     */
    public void setGallery(List<Gallery> plstGallery) {
        // Same rule as setLeagues: the argument must be an ArrayList and is kept by reference.
        lstGallery = (ArrayList<Gallery>) plstGallery;
    }

    public boolean getGalleryLoading() { return blnGalleryLoading; }

    /**
     * True to flag the gallery being loaded
     */
    public void setGalleryLoading(boolean pblnGalleryLoading) { blnGalleryLoading = pblnGalleryLoading; }

    /**
     * Get all the main leagues
     */
     public ArrayList<League> getMainLeagues() { return lstMainLeagues; }

    /**
     * Save the main leagues
     */
    public void setMainLeagues(List<League> plstMainLeagues) { lstMainLeagues = (ArrayList<League>) plstMainLeagues; }

    /**
     * Get the location
     */
    public String getLocation() {
        return strLocation;
    }

    /**
     * Save the location
     */
    public void setLocation(String pstrLocation) {
        strLocation = pstrLocation;
    }

    /**
     * Get the geo locality
     */
    public String getLocality() {
        return strLocality;
    }

    /**
     * Save the geo locality
     */
    public void setLocality(String pstrLocality) { strLocality = pstrLocality; }

    /**
     * Get the country code
     */
    public String getCountryCode() {
        return strCountryCode;
    }

    /**
     * Save the country code
     */
    public void setCountryCode(String pstrCountryCode) {
        strCountryCode = pstrCountryCode;
    }

    /**
     * Get the locale country code
     */
    public String getLocaleCountryCode() {
        return strLocaleCountryCode;
    }

    /**
     * Save the locale country code
     */
    public void setLocaleCountryCode(String pstrLocaleCountryCode) {
        strLocaleCountryCode = pstrLocaleCountryCode;
    }

    /**
     * Get the latitude
     */
    public float getLatitude() { return fltLatitude; }

    /**
     * Save the latitude
     */
    public void setLatitude(float pfltLatitude) {
        // A float keeps about 7 significant digits, so 51.556022 is held as roughly 51.55602.
        fltLatitude = pfltLatitude;
    }

    /**
     * Get the longitude
     */
    public float getLongitude() { return fltLongitude; }

    /**
     * Save the longitude
     */
    public void setLongitude(float pfltLongitude) {
        fltLongitude = pfltLongitude;
    }
}
