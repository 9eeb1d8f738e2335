package com.galvalor.stadiumfinder.resources;

/**
 *
 * project double constants
 * this file should contain Android specific constant information, used across the project
 *
 */
public class ProjectDoubleConstants {

    // testing constants
    public static final double TEST_LATITUDE_US = 41.5864703;
    public static final double TEST_LONGITUDE_US = -87.3978777;

    /**
     * Decimal degrees: negative latitude is south of the equator and negative longitude west of
     * Greenwich, as in this pair.
     */
    public static final double TEST_LATITUDE_BR = -3.80728;
    public static final double TEST_LONGITUDE_BR = -38.5224;

    // sydney, australia
    public static final double TEST_LATITUDE_AU = -33.868819;
    /**
     * A positive longitude is east, while the negative latitude above puts this point south of the
     * equator.
     */
    public static final double TEST_LONGITUDE_AU = 150.6517904;

    public static final double TEST_LATITUDE_DE = 52.36180000;
    public static final double TEST_LONGITUDE_DE = 9.73044000;

    // turin, italy
    public static final double TEST_LATITUDE_IT = 45.04110000;
    public static final double TEST_LONGITUDE_IT = 7.64924000;

    public static final double TEST_LATITUDE_ES = 37.38420000;
    public static final double TEST_LONGITUDE_ES = -5.97151000;

    public static final double TEST_LATITUDE_FR = 43.81720000;
    public static final double TEST_LONGITUDE_FR = 4.35737000;

    // prague, czech republic
    public static final double TEST_LATITUDE_CZ = 50.0595853;
    public static final double TEST_LONGITUDE_CZ = 14.3255427;
}
