/*
 * Holds the app's MAPS_RECEIVE permission name as a nested string constant.
 */
package com.galvalor.stadiumfinder;

public final class Manifest 
{  
    public final static class permission 
    {
        public final static String MAPS_RECEIVE = "com.galvalor.stadiumfinder.permission.MAPS_RECEIVE";
    }
}
