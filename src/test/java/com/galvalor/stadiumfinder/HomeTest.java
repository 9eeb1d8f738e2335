/*
 * Starts MainActivity under Robolectric after Phone.placeInLondon grants location and sets the GPS
 * fix and geocoder places. startHome then waits for the application object to hold the main
 * leagues and stop loading. The tests check preferences, application fields and SQLite tables
 * through the DAOs, and read the home list with homeRows, which keeps only the row lines that
 * Phone.screenText writes for lists. Order within a test matters: the first start downloads and
 * stores the data, and later starts read the stored preferences and tables.
 */
package com.galvalor.stadiumfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.application.GalvaLorUtilsApplication;
import com.galvalor.sportsvaultutils.classes.Control;
import com.galvalor.sportsvaultutils.tasks.GalvaLorUtilsTask;
import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Country;
import com.galvalor.stadiumfinder.classes.League;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.dao.ControlDAO;
import com.galvalor.stadiumfinder.dao.CountriesDAO;
import com.galvalor.stadiumfinder.dao.LeaguesDAO;
import com.galvalor.stadiumfinder.dao.StadiumsDAO;
import com.galvalor.stadiumfinder.tasks.MainTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Jobs 1-3: the start with its location, the home list of leagues under their countries, and the download of the
 * data from the server stand-in into SQLite (stubs/server/data).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceGeocoder.class)
public class HomeTest
{
    /**
     * The expected full list: each country header followed by its leagues, with the current
     * country first. It holds four countries and six leagues.
     */
    private static final List<String> ALL_LEAGUES = Arrays.asList("United Kingdom", "Premier League", "EFL Championship",
            "United States", "Major League Baseball", "National Football League", "Spain", "La Liga", "Germany", "Bundesliga");

    // Job 1: the device's country in the preferences, its place on the application object
    @Test
    public void startKeepsTheDeviceCountryAndPlace() throws Exception
    {
        Phone.placeInLondon();
        // A null intent builds the activity with its default launch intent.
        startHome(null);

        Context objContext = RuntimeEnvironment.getApplication();
        // "GB" is the code the geocoder shadow returns for London's coordinates.
        assertEquals("GB", objContext.getSharedPreferences("StadiumFinderPreferences", Context.MODE_PRIVATE).getString("currentCountry", null));
        // The coordinates are compared to within 0.0001 degrees.
        assertEquals(Phone.LONDON_LATITUDE,  StadiumFinderApplication.getInstance().getLatitude(),  0.0001);
        assertEquals(Phone.LONDON_LONGITUDE, StadiumFinderApplication.getInstance().getLongitude(), 0.0001);
        assertEquals("London", StadiumFinderApplication.getInstance().getLocality());
    }

    // Job 1 without the location permission: after a refusal the start says why and asks again, and the location is
    // used once it is granted
    @Test
    public void startAsksForTheLocationAndUsesItOnceGranted() throws Exception
    {
        Phone.placeInLondon();
        Application objApplication = RuntimeEnvironment.getApplication();
        // Permission denied with the rationale flag set, so the activity takes the branch that
        // toasts before asking.
        shadowOf(objApplication).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(objApplication.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.ACCESS_FINE_LOCATION, true);
        MainActivity objActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(objActivity.getString(R.string.text_gps_permissions), ShadowToast.getTextOfLatestToast());
        // The test passes this same request code back to onRequestPermissionsResult below.
        assertEquals(100, shadowOf(objActivity).getLastRequestedPermission().requestCode);

        // Granted in the shadow first, so the permission check inside the result callback agrees
        // with the result array.
        shadowOf(objApplication).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        // Robolectric does not deliver the permission result itself, so the test calls the
        // callback directly.
        objActivity.onRequestPermissionsResult(100, new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // waitForHome also waits for a non-zero latitude, showing the location was read after the
        // grant.
        Phone.waitForHome(objActivity);
        assertEquals(Phone.LONDON_LATITUDE, StadiumFinderApplication.getInstance().getLatitude(), 0.0001);
    }

    // Job 2: the current country's leagues first, the others only while "show all countries" is on; a country with
    // no leagues of its own gets every league. The location comes with the client's connection, so a start keeps the
    // country for the next start's list.
    @Test
    public void homeListsTheCurrentCountryFirst() throws Exception
    {
        Phone.placeInLondon();
        // Only the GPS fix moves. The geocoder already knows Chicago from placeInLondon, so it
        // resolves to US.
        moveDeviceTo(41.8781, -87.6298);
        // This start only records the new country; the second start's list is the one checked.
        startHome(null);
        MainActivity objActivity = startHome(null);
        // With no showAllCountries value written, the other countries follow the current one.
        assertEquals(Arrays.asList("United States", "Major League Baseball", "National Football League", "United Kingdom",
                "Premier League", "EFL Championship", "Spain", "La Liga", "Germany", "Bundesliga"), homeRows(objActivity));

        // commit writes synchronously, before the next start reads the flag.
        objActivity.getSharedPreferences("StadiumFinderPreferences", Context.MODE_PRIVATE).edit().putBoolean("showAllCountries", false).commit();
        objActivity = startHome(null);
        assertEquals(Arrays.asList("United States", "Major League Baseball", "National Football League"), homeRows(objActivity));

        // Paris resolves to FR, which has no leagues, so every league is listed in default order
        // even with the flag off.
        ShadowDeviceGeocoder.addPlace("Paris", "FR", "France", 48.8566, 2.3522);
        moveDeviceTo(48.8566, 2.3522);
        startHome(null);
        objActivity = startHome(null);
        assertEquals(ALL_LEAGUES, homeRows(objActivity));
    }

    // Job 2: a favourite country shows only its leagues; All Countries as a favourite shows every league, even with
    // "show all countries" off
    @Test
    public void homeListsTheFavoriteCountries() throws Exception
    {
        Phone.placeInLondon();
        // With the flag off, only a favourite can widen the list beyond the current country.
        RuntimeEnvironment.getApplication().getSharedPreferences("StadiumFinderPreferences", Context.MODE_PRIVATE).edit()
                .putBoolean("showAllCountries", false).commit();
        startHome(null);

        // Country id 4 is the one whose rows are Germany and Bundesliga.
        setFavorite(4);
        MainActivity objActivity = startHome(null);
        assertEquals(Arrays.asList("Germany", "Bundesliga"), homeRows(objActivity));

        // Id 4 stays marked, yet favourite 0 makes every league show.
        setFavorite(0);
        objActivity = startHome(null);
        assertEquals(ALL_LEAGUES, homeRows(objActivity));
    }

    // Job 3: the first start fills SQLite; a later start within the week keeps it; the drawer's Refresh fetches it again
    @Test
    public void refreshFetchesTheDataAgain() throws Exception
    {
        Phone.placeInLondon();
        MainActivity objActivity = startHome(null);
        assertEquals(ALL_LEAGUES, homeRows(objActivity));
        // Row counts after the first download.
        assertEquals(5L, rowCount("countries"));
        assertEquals(6L, rowCount("leagues"));
        assertEquals(10L, rowCount("stadiums"));
        // Each DAO is opened before its queries and closed after them.
        StadiumsDAO objStadiumsDAO = new StadiumsDAO(objActivity);
        objStadiumsDAO.open();
        assertEquals("Emirates Stadium", objStadiumsDAO.obtainStadium(1).getStadiumName());
        // A stadium already stored under its id is neither stored again nor handed back as created
        Stadium objDuplicate = objStadiumsDAO.obtainStadium(1);
        objDuplicate.setStadiumName("Highbury");
        // createStadium returns null for an id already stored, and the stored name stays
        // unchanged.
        assertNull(objStadiumsDAO.createStadium(objDuplicate));
        assertEquals("Emirates Stadium", objStadiumsDAO.obtainStadium(1).getStadiumName());
        objStadiumsDAO.close();
        // Today's date in the default time zone; the stored refresh date starts with the same
        // pattern.
        String strToday = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        assertTrue(lastRefreshDate().startsWith(strToday));

        LeaguesDAO objLeaguesDAO = new LeaguesDAO(objActivity);
        objLeaguesDAO.open();
        List<String> lstNames = new ArrayList<String>();
        // Country ids are passed as one comma-separated string.
        for (League objCountryLeague : objLeaguesDAO.obtainLeaguesByCountries("1,4"))
        {
            lstNames.add(objCountryLeague.getName());
        }
        assertEquals(Arrays.asList("Premier League", "EFL Championship", "Bundesliga"), lstNames);
        League objLeague = objLeaguesDAO.obtainLeague(1);
        objLeague.setName("Old League");
        // A start within the week keeps the stored data, so the local edit shows as the second
        // row, the first league under United Kingdom.
        objLeaguesDAO.updateLeague(objLeague);
        objLeaguesDAO.close();
        objActivity = startHome(null);
        assertEquals("Old League", homeRows(objActivity).get(1));

        // Refresh resets the refresh date, toasts, and restarts MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP.
        objActivity.findViewById(R.id.btnRefresh).performClick();
        // The epoch value makes the data look stale, so the next start downloads again.
        assertEquals("1970/01/01 00:00:00", lastRefreshDate());
        assertEquals("The data will be refreshed.", ShadowToast.getTextOfLatestToast());
        Intent objIntent = shadowOf(objActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), objIntent.getComponent().getClassName());
        assertTrue((objIntent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Started from Refresh's own intent. The download replaces the edit, and the stadium count
        // stays at 10 rather than doubling.
        objActivity = startHome(objIntent);
        assertEquals(ALL_LEAGUES, homeRows(objActivity));
        assertTrue(lastRefreshDate().startsWith(strToday));
        assertEquals(10L, rowCount("stadiums"));
    }

    // Job 3: no connection, then a server error entry: each shows its message and no list
    @Test
    public void downloadFailuresShowTheirMessage() throws Exception
    {
        Phone.placeInLondon();
        // The controller is kept so the lifecycle can be driven again once the connection is back.
        ActivityController<MainActivity> objController = Phone.offline(() -> Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity objActivity = objController.get();
        assertEquals("No internet connection.", alertMessage());
        // The failure leaves the activity open.
        assertFalse(objActivity.isFinishing());
        assertEquals(Arrays.asList(), homeRows(objActivity));
        assertEquals(0L, rowCount("countries"));

        // Dismissed so that alertMessage waits for the task's new dialog rather than this one.
        ShadowDialog.getLatestDialog().dismiss();
        final List<Object> lstLoaded = new ArrayList<Object>();
        // MainTask is run with the "fixtures" request. The listener records any list it is handed.
        new MainTask(objActivity, new GalvaLorUtilsTask.LoadedListener()
        {
            @Override
            public void onLoaded(ArrayList<?> plstList)
            {
                lstLoaded.add(plstList);
            }
        }, "fixtures").execute();
        // The server's error text is shown as the alert and also kept on the utilities application
        // object.
        String strMessage = "Error: 1 Unknown request: /stadiumfinder/fixtures.php action=leagues";
        assertEquals(strMessage, alertMessage());
        assertEquals(strMessage, GalvaLorUtilsApplication.getInstance().getExceptionMessage());
        // On an error the listener is never called.
        assertTrue(lstLoaded.isEmpty());
        // The countries request stored its five rows before the leagues request failed, and they
        // stay stored.
        assertEquals(5L, rowCount("countries"));
        assertEquals(0L, rowCount("leagues"));

        // Back online, the user leaves the screen and comes back: the failed load starts again
        ShadowDialog.getLatestDialog().dismiss();
        // pause through resume passes onRestart and onResume. The proxy was restored when offline
        // returned, so the retried load succeeds.
        objController.pause().stop().restart().start().resume();
        assertEquals(ALL_LEAGUES, homeRows(Phone.waitForHome(objActivity)));
    }

    // ********************************************************************************************
    // Helpers
    // ********************************************************************************************
    private static MainActivity startHome(Intent pobjIntent) throws Exception
    {
        MainActivity objActivity = Robolectric.buildActivity(MainActivity.class, pobjIntent).setup().get();
        // Unlike Phone.waitForHome, this does not wait for a known latitude.
        Phone.runUntil("the home list", () -> StadiumFinderApplication.getInstance().getMainLeagues() != null
                && !StadiumFinderApplication.getInstance().getLoading());
        return objActivity;
    }

    /** The home list's rows as the screen shows them. */
    private static List<String> homeRows(MainActivity pobjActivity)
    {
        List<String> lstRows = new ArrayList<String>();
        for (String strLine : Phone.screenText(pobjActivity).split("\n"))
        {
            // "  | " marks a list row in screenText, and substring(4) strips it.
            if (strLine.startsWith("  | "))
            {
                lstRows.add(strLine.substring(4));
            }
        }
        return lstRows;
    }

    /** The message of the alert that the task shows, once it is showing. */
    private static String alertMessage() throws Exception
    {
        // A dismissed dialog is not showing, so this waits for a new alert.
        Phone.runUntil("the alert", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog objDialog = ShadowDialog.getLatestDialog();
        return ((TextView) objDialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void moveDeviceTo(double pdblLatitude, double pdblLongitude)
    {
        // No fix time is set, unlike placeInLondon.
        Location objLocation = new Location(LocationManager.GPS_PROVIDER);
        objLocation.setLatitude(pdblLatitude);
        objLocation.setLongitude(pdblLongitude);
        // Replaces only the GPS provider's last known location.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, objLocation);
    }

    /** Marks a country a favourite as FavoriteCountriesActivity saves it. */
    private static void setFavorite(long plngId)
    {
        CountriesDAO objCountriesDAO = new CountriesDAO(RuntimeEnvironment.getApplication());
        objCountriesDAO.open();
        Country objCountry = objCountriesDAO.obtainCountry(plngId);
        // "Y" marks the country as a favourite.
        objCountry.setFavorite("Y");
        objCountriesDAO.updateCountry(objCountry);
        objCountriesDAO.close();
    }

    private static long rowCount(String pstrTable)
    {
        // Each helper opens and closes its own DAO.
        ControlDAO objControlDAO = new ControlDAO(RuntimeEnvironment.getApplication());
        objControlDAO.open();
        long lngCount = objControlDAO.getRowCount(pstrTable);
        objControlDAO.close();
        return lngCount;
    }

    private static String lastRefreshDate()
    {
        ControlDAO objControlDAO = new ControlDAO(RuntimeEnvironment.getApplication());
        objControlDAO.open();
        // Control row 1 holds the last refresh date.
        Control objControl = objControlDAO.obtainControl(1);
        objControlDAO.close();
        return objControl.getLastRefreshDate();
    }
}
