package com.galvalor.stadiumfinder.resources;

/**
 *
 * project string constants
 * this file should contain Android specific constant information, used across the project
 *
 */
public class ProjectStringConstants {

    /**
     * Settings dialog lists. Each entry's index is the position SettingsFragment stores and turns into
     * a value, so the order must follow onSettingsDialogPositiveClick.
     */

    // map layers: positions 0 to 4 give the "layers" values 1 to 5
    public static class Layers {
        public static final CharSequence[] LAYERS = {"Normal", "Satellite", "Traffic", "Hybrid", "Terrain"};
    }

    // venue search range: positions 0 to 4 give 20, 50, 100, 200 and 500
    public static class SeatGeekRange {
        public static final CharSequence[] SEAT_GEEK_RANGE = {"20 miles", "50 miles", "100 miles", "200 miles", "500 miles"};
    }

    // nearby places radius: positions 0 to 4 give 1000, 3000, 5000, 7500 and 10000
    public static class NearbyLocationsRange {
        public static final CharSequence[] NEARBY_LOCATIONS_RANGE = {"1000 metres", "3000 metres", "5000 metres", "7500 metres", "10000 metres"};
    }
}
