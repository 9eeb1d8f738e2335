package com.galvalor.stadiumfinder.resources;

/**
 *
 * project boolean constants
 * this file should contain Android specific constant information, used across the project
 *
 */
public class ProjectBooleanConstants {

    // testing constants
    public static final boolean LOCATION_TEST_ON = false;
}
