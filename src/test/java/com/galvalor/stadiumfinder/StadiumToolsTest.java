/*
 * Tests the stadium screen's Locate, Nearby and Weather tools under Robolectric, with the device
 * geocoder shadowed. Each test opens a stadium screen from the league stored by the home screen
 * and stores any preference the tool reads. It then taps the menu item and builds the tool's
 * screen from the very intent that tap started. Map tests read markers, map type, traffic and
 * camera from the screen's map fragment. The nearby and weather tests first wait through
 * Phone.runUntil for the places or the forecast to arrive.
 */
package com.galvalor.stadiumfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.classes.Place;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.dao.LeaguesDAO;
import com.galvalor.stadiumfinder.dao.StadiumsDAO;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The stadium menu's tools (jobs 6 to 8): Locate on a map with its layers, nearby places by type within the set
 * radius, and the weather forecast, each opened from a stadium's menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceGeocoder.class)
public class StadiumToolsTest
{
    // ---------------------------------------------------------------- job 6: Locate

    @Test
    public void locateShowsTheStadiumOnTheLayerOfTheSetting() throws Exception
    {
        StadiumActivity objStadiumActivity = openStadium("Arsenal");
        // The layer is stored after the stadium screen exists but before LocateActivity is built,
        // so LocateActivity sees it from its start.
        setPreference("layers", 5);
        LocateActivity objLocate = (LocateActivity) openFromMenu(objStadiumActivity, R.id.locate, LocateActivity.class).get();
        GoogleMap objMap = locateMap(objLocate);

        // A stored "layers" of 5 opens the map on MAP_TYPE_TERRAIN.
        assertEquals(GoogleMap.MAP_TYPE_TERRAIN, objMap.getMapType());
        assertEquals(1, objMap.getMarkers().size());
        Marker objMarker = objMap.getMarkers().get(0);
        assertEquals(51.5549, objMarker.getPosition().latitude, 1e-9);
        assertEquals(-0.1084, objMarker.getPosition().longitude, 1e-9);
        // The marker's icon is compared by resource id.
        assertEquals(R.drawable.stadium, objMarker.getIconResourceId());
        assertEquals(51.5549, objMap.getCameraPosition().target.latitude, 1e-9);
        // An exact zoom of 16, with no tolerance.
        assertEquals(16f, objMap.getCameraPosition().zoom, 0f);

        // Tapping the marker: its window shows the team and the stadium
        View objWindow = objMap.getInfoWindowAdapter().getInfoWindow(objMarker);
        // The info window adapter is asked directly for the window a tap on the marker would show.
        assertEquals("Arsenal", ((TextView) objWindow.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Emirates Stadium", ((TextView) objWindow.findViewById(R.id.snippetTextView)).getText().toString());
        assertEquals("Emirates Stadium", objLocate.getSupportActionBar().getSubtitle().toString());
    }

    @Test
    public void locateLayersMenuChangesTheMapAndARotationKeepsIt() throws Exception
    {
        StadiumActivity objStadiumActivity = openStadium("Arsenal");
        // A stored "layers" of 3 opens on the normal map with traffic on, as the first check
        // shows.
        setPreference("layers", 3);
        ActivityController<?> objController = openFromMenu(objStadiumActivity, R.id.locate, LocateActivity.class);
        LocateActivity objLocate = (LocateActivity) objController.get();
        assertLayer(objLocate, GoogleMap.MAP_TYPE_NORMAL, true, 16f);

        clickMenu(objLocate, R.id.hybrid);
        // Each layer item sets its map type with traffic off; the traffic item instead gives the
        // normal map with traffic on.
        assertLayer(objLocate, GoogleMap.MAP_TYPE_HYBRID, false, 16f);
        clickMenu(objLocate, R.id.traffic);
        assertLayer(objLocate, GoogleMap.MAP_TYPE_NORMAL, true, 16f);
        clickMenu(objLocate, R.id.terrain);
        assertLayer(objLocate, GoogleMap.MAP_TYPE_TERRAIN, false, 16f);
        clickMenu(objLocate, R.id.normal);
        assertLayer(objLocate, GoogleMap.MAP_TYPE_NORMAL, false, 16f);
        clickMenu(objLocate, R.id.satellite);
        // Satellite alone moves the camera in to zoom 17; the other layers keep 16.
        assertLayer(objLocate, GoogleMap.MAP_TYPE_SATELLITE, false, 17f);

        // The chosen layer, not the setting's traffic layer, after a rotation
        objController.recreate();
        assertLayer((LocateActivity) objController.get(), GoogleMap.MAP_TYPE_SATELLITE, false, 17f);
    }

    // ---------------------------------------------------------------- job 7: Nearby

    @Test
    public void nearbyFindsTheChosenTypeWithinTheSetRadius() throws Exception
    {
        StadiumActivity objStadiumActivity = openStadium("Arsenal");
        // A radius of 1000 metres is stored before the nearby screen is built.
        setPreference("nearbyLocationsRange", 1000);
        NearbyLocationsActivity objNearby = (NearbyLocationsActivity) openFromMenu(objStadiumActivity, R.id.nearby, NearbyLocationsActivity.class).get();
        // The stadium's own marker is there before any search and stays first after it.
        assertEquals("Arsenal", nearbyMap(objNearby).getMarkers().get(0).getTitle());

        find(objNearby, "Railway Station");

        // Finsbury Park and Highbury & Islington are just over 1000 metres away
        assertEquals("Arsenal|Holloway Road Underground Station|Arsenal Underground Station", titles(nearbyMap(objNearby)));
        // Index 2 is the third title in the list checked above.
        Marker objStation = nearbyMap(objNearby).getMarkers().get(2);
        assertEquals("Gillespie Road, London", objStation.getSnippet());
        assertEquals(51.5586, objStation.getPosition().latitude, 1e-9);
        // Each place type has its own drawable, checked by resource id.
        assertEquals(R.drawable.railway_station, objStation.getIconResourceId());
    }

    @Test
    public void nearbyParkingNeedsParkInTheNameAndEachTypeHasItsIcon() throws Exception
    {
        StadiumActivity objStadiumActivity = openStadium("Arsenal");
        NearbyLocationsActivity objNearby = (NearbyLocationsActivity) openFromMenu(objStadiumActivity, R.id.nearby, NearbyLocationsActivity.class).get();

        // Within the default 3000 metres the server has NCP Islington too
        find(objNearby, "Car Park");
        // Only one car park is kept although two are in range: the kept one has "Park" in its
        // title.
        assertEquals("Arsenal|Queensland Road Car Park", titles(nearbyMap(objNearby)));
        assertEquals(R.drawable.car_park, nearbyMap(objNearby).getMarkers().get(1).getIconResourceId());

        find(objNearby, "ATM");
        // All three cash machines lie within the default radius, after the stadium marker at index
        // 0.
        assertEquals("Arsenal|Barclays ATM|HSBC ATM|Nationwide ATM", titles(nearbyMap(objNearby)));
        assertEquals(R.drawable.atm, nearbyMap(objNearby).getMarkers().get(3).getIconResourceId());
    }

    @Test
    public void nearbyWithoutConnectionTellsTheUserAndKeepsTheStadium() throws Exception
    {
        StadiumActivity objStadiumActivity = openStadium("Arsenal");
        NearbyLocationsActivity objNearby = (NearbyLocationsActivity) openFromMenu(objStadiumActivity, R.id.nearby, NearbyLocationsActivity.class).get();
        // The spinner reset and the click both run inside Phone.offline; the click's result is
        // what the lambda returns.
        Phone.offline(() ->
        {
            ((Spinner) objNearby.findViewById(R.id.sprPlaceType)).setSelection(0);
            return objNearby.findViewById(R.id.btnFind).performClick();
        });
        Dialog objDialog = ShadowDialog.getLatestDialog();
        // The dialog's message view must hold the app's no-connection string.
        assertEquals(objNearby.getString(R.string.error_no_internet_connection), ((TextView) objDialog.findViewById(android.R.id.message)).getText().toString());
        // The stadium marker alone remains, so the failed search added no places.
        assertEquals("Arsenal", titles(nearbyMap(objNearby)));

        // With the connection back, that error does not close the next screen
        ShadowDialog.reset();
        WeatherActivity objWeather = openWeather(objStadiumActivity);
        assertFalse(objWeather.isFinishing());
        // A filled location shows the forecast loaded.
        assertEquals("London GB", text(objWeather, R.id.location));
    }

    // ---------------------------------------------------------------- job 8: Weather

    @Test
    public void weatherShowsEachStadiumsOwnForecast() throws Exception
    {
        WeatherActivity objWeather = openWeather(openStadium("Arsenal"));
        assertEquals("London GB", text(objWeather, R.id.location));
        // The assertion message is the shown text itself; the pattern allows a minus sign, digits,
        // the unit sign and trailing whitespace.
        assertTrue(text(objWeather, R.id.tempValue), text(objWeather, R.id.tempValue).matches("-?\\d+\u2109\\s*"));
        // The conditions must be exactly one of these six phrases.
        assertTrue(text(objWeather, R.id.conditions), text(objWeather, R.id.conditions).matches("(Sky Is Clear|Few Clouds|Scattered Clouds|Broken Clouds|Light Rain|Light Snow)"));
        assertTrue(text(objWeather, R.id.wind_speed), text(objWeather, R.id.wind_speed).matches("[\\d.]+ mph"));
        // forecastDate with 0 days is today's date in the long form.
        assertEquals(forecastDate(0, "EEE, d MMM yyyy"), text(objWeather, R.id.published_date));
        assertEquals(forecastDate(1, "EEE"), text(objWeather, R.id.day1));
        assertEquals(forecastDate(2, "EEE"), text(objWeather, R.id.day2));
        // Two spaces separate Hi/Lo from the pair of numbers.
        assertTrue(text(objWeather, R.id.hilo2), text(objWeather, R.id.hilo2).matches("Hi/Lo  -?\\d+/-?\\d+"));

        // Another stadium's menu: its own forecast, not the one loaded before
        objWeather = openWeather(openStadium("Manchester United"));
        assertEquals("Manchester GB", text(objWeather, R.id.location));
    }

    @Test
    @Config(qualifiers = "large")
    public void weatherOnALargeScreenShowsFiveDays() throws Exception
    {
        WeatherActivity objWeather = openWeather(openStadium("Arsenal"));
        assertEquals(forecastDate(5, "EEE"), text(objWeather, R.id.day5));
        assertTrue(text(objWeather, R.id.hilo5), text(objWeather, R.id.hilo5).matches("Hi/Lo  -?\\d+/-?\\d+"));
    }

    // ---------------------------------------------------------------- helpers

    /** The home list loaded from the server into SQLite, then the stadium as StadiumsActivity opens it. */
    private StadiumActivity openStadium(String pstrTeam) throws Exception
    {
        StadiumFinderApplication.getInstance().setMainLeagues(null);
        Phone.startHome();
        Context objContext = StadiumFinderApplication.getInstance();
        LeaguesDAO objLeaguesDAO = new LeaguesDAO(objContext);
        objLeaguesDAO.open();
        // The league with key 1 must hold both teams these tests open.
        League objLeague = objLeaguesDAO.obtainLeague(1);
        objLeaguesDAO.close();
        StadiumsDAO objStadiumsDAO = new StadiumsDAO(objContext);
        objStadiumsDAO.open();
        Intent objIntent = new Intent(objContext, StadiumActivity.class);
        objIntent.putExtra("league", objLeague);
        // No break: the last stadium with the team's name is the one put in the intent, and if
        // none matches the intent has no "stadium" extra.
        for (Stadium objStadium : objStadiumsDAO.getStadiumsForLeague(objLeague))
        {
            if (objStadium.getTeamName().equals(pstrTeam))
            {
                objIntent.putExtra("stadium", objStadium);
            }
        }
        objStadiumsDAO.close();
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(StadiumActivity.class, objIntent).setup().get();
    }

    private ActivityController<? extends Activity> openFromMenu(StadiumActivity pobjStadiumActivity, int pintItemId, Class<? extends Activity> pobjClass)
    {
        // The menu click only starts an intent; nothing is built until the lines below.
        clickMenu(pobjStadiumActivity, pintItemId);
        Intent objIntent = shadowOf(pobjStadiumActivity).getNextStartedActivity();
        // Fails if the item started a different screen.
        assertEquals(pobjClass.getName(), objIntent.getComponent().getClassName());
        // The same intent, extras included, builds the tool's screen; the controller is returned
        // so a test can recreate it.
        return Robolectric.buildActivity(pobjClass, objIntent).setup();
    }

    /** Taps the item of the menu that the screen inflates. */
    private static void clickMenu(Activity pobjActivity, int pintItemId)
    {
        // A fresh RoboMenu is filled by the activity's own onCreateOptionsMenu, so only items that
        // screen inflates can be found.
        RoboMenu objMenu = new RoboMenu(pobjActivity);
        pobjActivity.onCreateOptionsMenu(objMenu);
        MenuItem objItem = objMenu.findItem(pintItemId);
        assertNotNull(objItem);
        pobjActivity.onOptionsItemSelected(objItem);
    }

    private WeatherActivity openWeather(StadiumActivity pobjStadiumActivity) throws Exception
    {
        final WeatherActivity objWeather = (WeatherActivity) openFromMenu(pobjStadiumActivity, R.id.weather, WeatherActivity.class).get();
        Phone.runUntil("the forecast", new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The wait also ends on any dialog, so a failed load stops it and the caller's
                // checks report the failure.
                return text(objWeather, R.id.location).length() > 0 || ShadowDialog.getLatestDialog() != null;
            }
        });
        return objWeather;
    }

    private void setPreference(String pstrKey, int pintValue)
    {
        // commit writes synchronously, so the value is stored before the next screen reads it.
        StadiumFinderApplication.getInstance().getSharedPreferences("StadiumFinderPreferences", Context.MODE_PRIVATE).edit().putInt(pstrKey, pintValue).commit();
    }

    private static GoogleMap locateMap(LocateActivity pobjLocate)
    {
        // LocateActivity's map is a support fragment while NearbyLocationsActivity's is a platform
        // MapFragment, hence the two fragment managers.
        return ((SupportMapFragment) pobjLocate.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    private static GoogleMap nearbyMap(NearbyLocationsActivity pobjNearby)
    {
        return ((MapFragment) pobjNearby.getFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    private static void assertLayer(LocateActivity pobjLocate, int pintMapType, boolean pblnTraffic, float pfltZoom)
    {
        GoogleMap objMap = locateMap(pobjLocate);
        assertEquals(pintMapType, objMap.getMapType());
        assertEquals(pblnTraffic, objMap.isTrafficEnabled());
        // Zoom is compared with zero tolerance.
        assertEquals(pfltZoom, objMap.getCameraPosition().zoom, 0f);
    }

    /** Picks the type by the name the spinner shows, presses Find and waits for the places. */
    private static void find(NearbyLocationsActivity pobjNearby, String pstrTypeName) throws Exception
    {
        Spinner sprPlaceType = (Spinner) pobjNearby.findViewById(R.id.sprPlaceType);
        for (int intPosition = 0; intPosition < sprPlaceType.getCount(); intPosition++)
        {
            // No break: the last matching position is selected, and with no match the spinner
            // keeps its selection.
            if (sprPlaceType.getItemAtPosition(intPosition).equals(pstrTypeName))
            {
                sprPlaceType.setSelection(intPosition);
            }
        }
        // The places list object held before the search is kept for an identity check.
        final List<Place> lstBefore = StadiumFinderApplication.getInstance().getPlaces();
        pobjNearby.findViewById(R.id.btnFind).performClick();
        Phone.runUntil("the places", new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // Compared by reference, so the wait ends only once the application holds a
                // different list object, even one with equal contents.
                return StadiumFinderApplication.getInstance().getPlaces() != lstBefore;
            }
        });
    }

    private static String titles(GoogleMap pobjMap)
    {
        List<String> lstTitles = new ArrayList<String>();
        for (Marker objMarker : pobjMap.getMarkers())
        {
            lstTitles.add(objMarker.getTitle());
        }
        // Joined with "|" between titles and none at the end, so three markers give three titles
        // and two bars.
        return String.join("|", lstTitles);
    }

    private static String text(Activity pobjActivity, int pintId)
    {
        // The view must be a TextView.
        return ((TextView) pobjActivity.findViewById(pintId)).getText().toString();
    }

    /** The forecast's day as the app shows it: the server dates its days at noon UTC from today. */
    private static String forecastDate(int pintDays, String pstrPattern)
    {
        // Today in UTC plus the given days, at 12:00 UTC, in epoch milliseconds; for 1 it is
        // tomorrow's noon UTC, which keeps the same calendar date in any zone within twelve hours
        // of UTC.
        long lngMillis = LocalDate.now(ZoneOffset.UTC).plusDays(pintDays).atTime(12, 0).toEpochSecond(ZoneOffset.UTC) * 1000L;
        // Formatted in the default locale and time zone; "EEE" gives the short weekday name.
        return new SimpleDateFormat(pstrPattern, Locale.getDefault()).format(new Date(lngMillis));
    }
}
