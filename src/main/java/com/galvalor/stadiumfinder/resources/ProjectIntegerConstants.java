/*
 * Holds integer and long constants shared across the project: the database version, a data refresh
 * threshold, map zoom levels, layer codes, distance ranges, settings identifiers, a permission
 * request code, and API paging defaults. Every member is public static final and only the values
 * are defined here, so the meaning of each value rests with the code that reads it.
 */
package com.galvalor.stadiumfinder.resources;

/**
 * project constants
 * this file should contain Android specific constant information, used across the project
 *
 */
public class ProjectIntegerConstants {
  /**
   * Changing this value changes the version number handed to the database layer.
   */
  public static final int DATABASE_VERSION                                        = 3;
  /**
   * Negative, unlike every other value here except none; callers receive -7 as is.
   */
  public static final int DATA_REFRESH_THRESHOLD                                  = -7;
  public static final int GOOGLE_MAPS_ZOOM                                        = 16;
  public static final int GOOGLE_MAPS_SATELLITE_ZOOM                              = 17;
  /**
   * The five layer codes are distinct values, 1 through 5, and none equals LAYERS_DEFAULT_POSITION
   * (0), which is kept separately.
   */
  public static final int LAYERS_NORMAL                                           = 1;
  public static final int LAYERS_SATELLITE                                        = 2;
  public static final int LAYERS_TRAFFIC                                          = 3;
  public static final int LAYERS_HYBRID                                           = 4;
  public static final int LAYERS_TERRAIN                                          = 5;
  public static final int LAYERS_DEFAULT_POSITION                                 = 0;
  /**
   * The five nearby-location ranges rise from 1000 to 10000, in declared order.
   */
  public static final int NEARBY_LOCATIONS_RANGE_1000                             = 1000;
  public static final int NEARBY_LOCATIONS_RANGE_3000                             = 3000;
  public static final int NEARBY_LOCATIONS_RANGE_5000                             = 5000;
  public static final int NEARBY_LOCATIONS_RANGE_7500                             = 7500;
  public static final int NEARBY_LOCATIONS_RANGE_10000                            = 10000;
  public static final int NEARBY_LOCATIONS_ZOOM_LARGE                             = 14;
  public static final int NEARBY_LOCATIONS_ZOOM_SMALL                             = 13;
  public static final int NEARBY_LOCATIONS_RANGE_DEFAULT_POSITION                 = 1;
  /**
   * The five range values rise from 20 to 500; API_DEFAULT_RANGE below is 50, one of these values.
   */
  public static final int SEAT_GEEK_RANGE_20                                      = 20;
  public static final int SEAT_GEEK_RANGE_50                                      = 50;
  public static final int SEAT_GEEK_RANGE_100                                     = 100;
  public static final int SEAT_GEEK_RANGE_200                                     = 200;
  public static final int SEAT_GEEK_RANGE_500                                     = 500;
  public static final int SEAT_GEEK_RANGE_DEFAULT_POSITION                        = 1;
  /**
   * The settings identifiers 0 through 4 are all distinct, with SETTING_STORAGE_CACHE taking 0.
   */
  public static final int SETTING_LAYERS                                          = 1;
  public static final int SETTING_SEAT_GEEK_RANGE                                 = 2;
  public static final int SETTING_NEARBY_LOCATIONS_RANGE                          = 3;
  public static final int SETTING_SHOW_ALL_COUNTRIES                              = 4;
  public static final int SETTING_STORAGE_CACHE                                   = 0;
  public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION                = 100;
  /**
   * Declared long, unlike its neighbours; 0 sits apart from INITIAL_STADIUM_CODE, which is 1.
   */
  public static final long ALL_COUNTRIES_CODE                                     = 0;
  public static final int INITIAL_STADIUM_CODE                                    = 1;
  /**
   * Paging defaults: 20 items per page, starting at page 1.
   */
  public static final int API_DEFAULT_PER_PAGE                                    = 20;
  public static final int API_DEFAULT_PAGE                                        = 1;
  public static final int API_DEFAULT_RANGE                                       = 50;
  public static final int BARS_ZOOM                                               = 20;
}
