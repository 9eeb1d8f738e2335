/*
 * Drives the app under Robolectric, with the device geocoder shadowed, through its settings,
 * drawer buttons, Up and Back handling, and the library's place autocomplete adapter. Each test
 * starts a screen and works it as a user would. It then checks what the screen shows, the values
 * in the "StadiumFinderPreferences" file, the latest toast and the intents each tap starts. The
 * private helpers find rows and dialog choices by the text they show and build each next screen
 * from the intent its parent started. They run the main looper or Phone.runUntil until loaded text
 * appears, rather than waiting a fixed time for each load.
 */
package com.galvalor.stadiumfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.galvalor.sportsvaultutils.adapters.GalvaLorUtilsPlaceAutocompleteAdapter;
import com.galvalor.sportsvaultutils.adapters.GalvaLorUtilsSettingsAdapter;
import com.galvalor.stadiumfinder.adapters.NavDrawerAdapter;
import com.galvalor.stadiumfinder.classes.Stadium;
import com.galvalor.stadiumfinder.fragments.SettingsFragment;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Jobs 14 to 18: the settings and the screens that read them, About, Rate, other apps and share from the drawer, the
 * drawer with Up and Back, and the library's place autocomplete adapter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceGeocoder.class)
public class SettingsAndDrawerTest
{
    /** Job 14: the settings show the cache size, and clearing the cache empties it. */
    @Test
    public void settingsShowTheCacheSizeAndClearIt() throws Exception
    {
        // The file is written before SettingsActivity is built, so the cache size the settings
        // show already includes its 1500 bytes, expected on screen as 1.5 kB.
        Context objContext = RuntimeEnvironment.getApplication();
        FileOutputStream objOut = new FileOutputStream(new File(objContext.getCacheDir(), "picture.jpg"));
        // A zero-filled array: only its length matters here.
        objOut.write(new byte[1500]);
        objOut.close();
        SettingsActivity objSettings = Robolectric.buildActivity(SettingsActivity.class, new Intent(objContext, SettingsActivity.class)).setup().get();
        // The expected text is the row's title, summary and size run together with single spaces,
        // in the form the screen text gives them; it is waited for because the size may appear
        // only after setup.
        waitForText(objSettings, "Clear cache Delete cached images and data 1.5 kB");

        tapSetting(objSettings, "Clear cache");
        assertEquals("Cache cleared.", ShadowToast.getTextOfLatestToast());
        // Listing the cache directory afterwards finds no entries, so the clear removed the
        // written file while the directory itself still exists to be listed.
        assertEquals(0, objContext.getCacheDir().list().length);
        // Only the summary and the new size are matched, which is enough to see the row refreshed
        // to 0 B.
        waitForText(objSettings, "Delete cached images and data 0 B");
    }

    /** Job 14: each choice is made in its dialog with OK, kept, offered again, and used by the screen that reads it. */
    @Test
    public void settingsDialogsKeepTheChoiceAndTheScreensUseIt() throws Exception
    {
        MainActivity objMain = Phone.startHome();
        SettingsActivity objSettings = openFromDrawer(objMain, R.id.btnSettings, SettingsActivity.class);
        // The test reads the preferences by the same file name the app writes them under, so the
        // two names must stay in step.
        SharedPreferences objPreferences = objMain.getSharedPreferences("StadiumFinderPreferences", Context.MODE_PRIVATE);

        // BUTTON_POSITIVE is the OK button; the restart toast is checked only after this first
        // change.
        chooseInDialog(objSettings, "Default map layer", "Satellite", DialogInterface.BUTTON_POSITIVE);
        assertEquals("Restart Stadium Finder for the change to take effect.", ShadowToast.getTextOfLatestToast());
        chooseInDialog(objSettings, "Venue search range", "200 miles", DialogInterface.BUTTON_POSITIVE);
        chooseInDialog(objSettings, "Nearby places search radius", "1000 metres", DialogInterface.BUTTON_POSITIVE);
        // Terrain is checked but the dialog is left with BUTTON_NEGATIVE, so the stored layer must
        // stay as Satellite left it.
        chooseInDialog(objSettings, "Default map layer", "Terrain", DialogInterface.BUTTON_NEGATIVE);
        // Satellite is stored as 2 under "layers", while the two ranges are stored as the plain
        // numbers their choices show; the default of 0 makes a missing key fail each check.
        assertEquals(2, objPreferences.getInt("layers", 0));
        assertEquals(200, objPreferences.getInt("seatGeekRange", 0));
        assertEquals(1000, objPreferences.getInt("nearbyLocationsRange", 0));
        // The dialog opens again on the kept choice, not on the cancelled one.
        tapSetting(objSettings, "Default map layer");
        // Satellite is row 1 of the dialog's list although its stored value is 2, so the dialog
        // maps the stored value back to its row rather than using it as the position.
        assertEquals(1, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());

        // 200 miles from London reaches the Manchester venues (the default 50 does not).
        VenuesActivity objVenues = openFromDrawer(objMain, R.id.btnLocalVenues, VenuesActivity.class);
        // The wait is satisfied only if VenuesActivity reads the new range when it is built.
        waitForText(objVenues, "Old Trafford");

        // A stadium built by hand, with its coordinates as strings, is passed to LocateActivity
        // and NearbyLocationsActivity in the "stadium" extra.
        Stadium objStadium = new Stadium();
        objStadium.setTeamName("Arsenal");
        objStadium.setStadiumName("Emirates Stadium");
        objStadium.setLatitude("51.5549");
        objStadium.setLongitude("-0.1084");
        Intent objIntent = new Intent(objMain, LocateActivity.class).putExtra("stadium", objStadium);
        LocateActivity objLocate = Robolectric.buildActivity(LocateActivity.class, objIntent).setup().get();
        // The Satellite choice stored earlier is what puts this map on MAP_TYPE_SATELLITE;
        // LocateActivity hosts a support map fragment, so the support fragment manager finds it.
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, ((SupportMapFragment) objLocate.getSupportFragmentManager().findFragmentById(R.id.map)).getMap().getMapType());

        // Within 1000 m of the Emirates there is one cash machine (the default 3000 m has three).
        objIntent = new Intent(objMain, NearbyLocationsActivity.class).putExtra("stadium", objStadium);
        NearbyLocationsActivity objNearby = Robolectric.buildActivity(NearbyLocationsActivity.class, objIntent).setup().get();
        final GoogleMap objMap = ((MapFragment) objNearby.getFragmentManager().findFragmentById(R.id.map)).getMap();
        // Find is pressed with the spinner on whatever type it starts with, and the expected
        // result shows that this type yields cash machines.
        objNearby.findViewById(R.id.btnFind).performClick();
        // The wait ends once the awaited marker appears; the exact comparison after it then
        // catches any extra markers from a wider radius.
        Phone.runUntil("the cash machines", new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return markerTitles(objMap).contains("Barclays ATM");
            }
        });
        // markerTitles ends every title with "|", so the stadium marker and one cash machine give
        // exactly two titles, each followed by a bar.
        assertEquals("Arsenal|Barclays ATM|", markerTitles(objMap));
    }

    /** Job 14: with "show all countries" off, the restarted home list holds only the current country's leagues. */
    @Test
    public void showAllCountriesOffLimitsTheHomeListToTheCurrentCountry() throws Exception
    {
        MainActivity objMain = Phone.startHome();
        // Checked first, so the later absence of that league shows the setting's effect and not a
        // list that never had it.
        assertTrue(Phone.screenText(objMain).contains("La Liga"));
        SettingsActivity objSettings = openFromDrawer(objMain, R.id.btnSettings, SettingsActivity.class);

        // Tapping the row flips its switch; the assertion below expects it to read off afterwards,
        // so it started on.
        tapSetting(objSettings, "Show leagues from all countries");
        ListView objList = settingsList(objSettings);
        // The switch row is the last in the settings list; getView with no view to reuse builds a
        // fresh row from the adapter's current state.
        ViewGroup objRow = (ViewGroup) objList.getAdapter().getView(objList.getCount() - 1, null, objList);
        // The row's second child is its Switch.
        assertFalse(((Switch) objRow.getChildAt(1)).isChecked());
        assertEquals("Restart Stadium Finder for the change to take effect.", ShadowToast.getTextOfLatestToast());

        // A fresh home screen is built because, as the toast says, the change applies only on
        // restart; the running objMain is left as it was.
        String strHome = Phone.screenText(Phone.startHome());
        // The home text lists a country line followed by its leagues, each indented; only the
        // United Kingdom and its two leagues are expected.
        assertTrue(strHome.contains("  | United Kingdom\n  | Premier League\n  | EFL Championship\n"));
        assertFalse(strHome.contains("United States"));
        assertFalse(strHome.contains("La Liga"));
    }

    /** Jobs 15 and 16: About shows the about page; Rate, other apps and share send their intents. */
    @Test
    public void drawerShowsAboutAndSendsRateOtherAppsAndShare() throws Exception
    {
        MainActivity objMain = Phone.startHome();

        HelpActivity objHelp = openFromDrawer(objMain, R.id.btnAbout, HelpActivity.class);
        // HelpActivity comes from the library, and its subtitle tells which page it shows.
        assertEquals("About", objHelp.getSupportActionBar().getSubtitle());
        WebView objWebView = (WebView) objHelp.findViewById(com.galvalor.sportsvaultutils.R.id.galvalorutils_webview);
        // The page is loaded as data with a base URL, so the shadow's record of that call holds
        // the HTML that is searched.
        assertTrue(shadowOf(objWebView).getLastLoadDataWithBaseURL().data.contains("<h2>Stadium Finder</h2>"));
        // Up on the library's screens goes to the manifest's parent, the home screen
        assertTrue(shadowOf(objHelp).clickMenuItem(android.R.id.home));
        // clickMenuItem returning true means the Up item was handled; the parent intent then names
        // the screen it leads to.
        assertEquals(MainActivity.class.getName(), objHelp.getSupportParentActivityIntent().getComponent().getClassName());

        objMain.findViewById(R.id.btnRate).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // right after that click and not confused with the next.
        Intent objIntent = shadowOf(objMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, objIntent.getAction());
        assertEquals("market://details?id=com.galvalor.stadiumfinder", objIntent.getDataString());

        objMain.findViewById(R.id.btnOtherApps).performClick();
        objIntent = shadowOf(objMain).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, objIntent.getAction());
        assertEquals("http://play.google.com/store/search?q=pub:Example Apps", objIntent.getDataString());

        objMain.findViewById(R.id.btnShare).performClick();
        objIntent = shadowOf(objMain).getNextStartedActivity();
        // Share goes through a chooser titled "Share"; the send intent itself travels inside it as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, objIntent.getAction());
        assertEquals("Share", objIntent.getStringExtra(Intent.EXTRA_TITLE));
        Intent objShare = objIntent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, objShare.getAction());
        assertEquals("text/plain", objShare.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.galvalor.stadiumfinder", objShare.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Check out Stadium Finder", objShare.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    /** Job 17: the home button opens and closes the drawer, each screen shows Up and goes home, and only Back twice within 2 s leaves. */
    @Test
    public void drawerOpensAndClosesUpGoesHomeAndBackTwiceLeaves() throws Exception
    {
        MainActivity objMain = Phone.startHome();
        DrawerLayout objDrawer = (DrawerLayout) objMain.findViewById(R.id.drawer_layout);
        // The action bar's home item toggles the drawer; the click only starts the slide, which
        // the frames drawn below carry to its end.
        shadowOf(objMain).clickMenuItem(android.R.id.home);
        drawFramesUntilDrawer(objMain, true);
        assertTrue(objDrawer.isDrawerOpen(GravityCompat.START));
        shadowOf(objMain).clickMenuItem(android.R.id.home);
        drawFramesUntilDrawer(objMain, false);
        // Closed is checked with isDrawerVisible, which stays true while any part of the drawer
        // still shows, so a half-closed drawer fails.
        assertFalse(objDrawer.isDrawerVisible(GravityCompat.START));
        // A drawer row of the current page is highlighted
        NavDrawerAdapter objNavDrawerAdapter = new NavDrawerAdapter(objMain);
        // Page 1 highlights row 0, so pages and rows are not numbered alike.
        objNavDrawerAdapter.setCurrentPage(1);
        // The highlight is the background colour of the row's title view, read as a
        // ColorDrawable's colour.
        ColorDrawable objRowBackground = (ColorDrawable) objNavDrawerAdapter.getView(0, null, new ListView(objMain)).findViewById(R.id.txtTitle).getBackground();
        assertEquals(objMain.getColor(R.color.nav_highlight), objRowBackground.getColor());

        CountriesActivity objCountries = openFromDrawer(objMain, R.id.btnCountries, CountriesActivity.class);
        // The countries list is waited on for its United Kingdom row, then the leagues screen is
        // built from that tap.
        LeaguesActivity objLeagues = openRow(objCountries, "United Kingdom", LeaguesActivity.class);
        // The home list opens a league's stadium list, then a stadium row opens the stadium
        // screen, whose weather item starts WeatherActivity.
        StadiumActivity objStadium = openRow(openRow(objMain, "Premier League", StadiumsActivity.class), "Emirates Stadium", StadiumActivity.class);
        shadowOf(objStadium).clickMenuItem(R.id.weather);
        WeatherActivity objWeather = Phone.next(objStadium, WeatherActivity.class);
        VenueActivity objVenue = openRow(openFromDrawer(objMain, R.id.btnLocalVenues, VenuesActivity.class), "Emirates Stadium", VenueActivity.class);
        // The nearYou item on the home menu starts the local venues list.
        shadowOf(objMain).clickMenuItem(R.id.nearYou);
        LocalVenueActivity objLocalVenue = openRow(Phone.next(objMain, LocalVenuesActivity.class), "Emirates Stadium", LocalVenueActivity.class);
        // Six screens, each opened through its usual parent, are checked the same way.
        for (AppCompatActivity objScreen : new AppCompatActivity[] {objCountries, objLeagues, objStadium, objWeather, objVenue, objLocalVenue})
        {
            // The screen's class name is the failure message, so a failing screen is named;
            // DISPLAY_HOME_AS_UP must be set in the action bar's options.
            assertTrue(objScreen.getLocalClassName(), (objScreen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            shadowOf(objScreen).clickMenuItem(android.R.id.home);
            Intent objIntent = shadowOf(objScreen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), objIntent.getComponent().getClassName());
            // The flags must equal FLAG_ACTIVITY_CLEAR_TOP alone, so any added flag fails this
            // check.
            assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, objIntent.getFlags());
        }
        // Settings leaves Up to its base class, which has the system navigate up to the manifest's parent.
        SettingsActivity objSettings = openFromDrawer(objMain, R.id.btnSettings, SettingsActivity.class);
        // Unlike the six screens above, no started intent is read here; the parent intent from the
        // manifest is checked instead.
        assertTrue(shadowOf(objSettings).clickMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), objSettings.getSupportParentActivityIntent().getComponent().getClassName());

        // The first Back only shows the toast; the screen is still not finishing two presses
        // later.
        objMain.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // MainActivity times the presses by the wall clock.
        Thread.sleep(2100);
        // The toasts are cleared so the next check reads the new toast, not the one already shown.
        ShadowToast.reset();
        objMain.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // The press after the sleep restarted the window, so only the next one, within 2 s,
        // finishes the screen.
        assertFalse(objMain.isFinishing());
        objMain.onBackPressed();
        assertTrue(objMain.isFinishing());
    }

    /** Job 18: text typed into an AutoCompleteTextView gets the places it names from the library's autocomplete adapter. */
    @Test
    public void placeAutocompleteAdapterPredictsTypedPlaces() throws Exception
    {
        Phone.placeInLondon();
        // A bare Activity is host enough: the test needs only a context and a window for the text
        // view.
        Activity objActivity = Robolectric.buildActivity(Activity.class).setup().get();
        GoogleApiClient objClient = new GoogleApiClient.Builder(objActivity).addApi(Places.GEO_DATA_API).build();
        // The client is connected before any typing; the last step disconnects it to show the
        // adapter then offers nothing.
        objClient.connect();
        AutoCompleteTextView objText = new AutoCompleteTextView(objActivity);
        // The layout passed is the platform's one-line dropdown item; typeAndWaitForPredictions
        // casts each row the adapter builds to TextView.
        objText.setAdapter(new GalvaLorUtilsPlaceAutocompleteAdapter(objActivity, android.R.layout.simple_dropdown_item_1line,
                objClient, null, new AutocompleteFilter()));
        objActivity.setContentView(objText);
        objText.requestFocus();
        // Idling the main looper lets the attach and focus settle before the first text is set.
        shadowOf(Looper.getMainLooper()).idle();

        // Each call replaces the whole text, so the second call must also see the first call's row
        // gone.
        typeAndWaitForPredictions(objText, "Lon", "London, United Kingdom");
        typeAndWaitForPredictions(objText, "Chi", "Chicago, United States");
        // Without a connected client nothing is asked and nothing offered.
        objClient.disconnect();
        // An empty expected string means the adapter offers no rows at all.
        typeAndWaitForPredictions(objText, "Lon", "");
    }

    // ---------------------------------------------------------------------------------------------------------------

    /** Taps a drawer button and builds the screen it starts. */
    private static <T extends Activity> T openFromDrawer(Activity pobjMain, int pintButton, Class<T> pclsScreen)
    {
        // performClick runs the button's listener at once; Phone.next then builds the screen from
        // the intent that listener started.
        pobjMain.findViewById(pintButton).performClick();
        return Phone.next(pobjMain, pclsScreen);
    }

    /** Taps the first row of the screen's list that shows the text, once it shows, and builds the screen it starts. */
    private static <T extends Activity> T openRow(Activity pobjActivity, String pstrText, Class<T> pclsScreen) throws Exception
    {
        // The list may fill after the screen starts, so the text is waited for before the row is
        // looked up.
        waitForText(pobjActivity, pstrText);
        // The row is sought in the screen's list with id android.R.id.list.
        Phone.tapRow((ListView) pobjActivity.findViewById(android.R.id.list), pstrText);
        return Phone.next(pobjActivity, pclsScreen);
    }

    /** Draws the screen frame by frame, as the display does, until the drawer has settled open or closed. */
    private static void drawFramesUntilDrawer(Activity pobjActivity, boolean pblnOpen)
    {
        DrawerLayout objDrawer = (DrawerLayout) pobjActivity.findViewById(R.id.drawer_layout);
        // One reused 480 by 800 bitmap is the drawing target; only the act of drawing matters, not
        // its pixels.
        Bitmap objBitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Stops when both open and visible match the wanted state, or after 100 frames, about 1.6
        // s of looper time, leaving the caller's assertion to report a drawer that did not settle.
        for (int intFrame = 0; intFrame < 100 && (pblnOpen != objDrawer.isDrawerOpen(GravityCompat.START) || pblnOpen != objDrawer.isDrawerVisible(GravityCompat.START)); intFrame++)
        {
            // The whole window is drawn each frame, then the 16 ms idle moves looper time on by
            // about one frame at 60 per second.
            pobjActivity.getWindow().getDecorView().draw(new Canvas(objBitmap));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Runs Phone.runUntil until the screen text contains the text, passing the text in quotes as
     * the label of what is awaited.
     */
    private static void waitForText(final Activity pobjActivity, final String pstrText) throws Exception
    {
        Phone.runUntil("\"" + pstrText + "\"", new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return Phone.screenText(pobjActivity).contains(pstrText);
            }
        });
    }

    /** Types the text and runs until the adapter offers the dropdown rows (texts joined by "|"). */
    private static void typeAndWaitForPredictions(final AutoCompleteTextView pobjText, String pstrTyped, final String pstrPredictions) throws Exception
    {
        // setText replaces the field's text in one step, as if the whole string had been typed.
        pobjText.setText(pstrTyped);
        Phone.runUntil("the predictions " + pstrPredictions, new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                ListAdapter objAdapter = pobjText.getAdapter();
                StringBuilder strTexts = new StringBuilder();
                // getView is called with no view to reuse, so each row is freshly built from the
                // adapter's current item.
                for (int intRow = 0; intRow < objAdapter.getCount(); intRow++)
                {
                    // Rows are joined with "|" between them and none at the end, so rows A and B
                    // give "A|B" and no rows give an empty string.
                    strTexts.append(intRow > 0 ? "|" : "").append(((TextView) objAdapter.getView(intRow, null, null)).getText());
                }
                // The condition needs an exact match, so extra or missing rows keep the wait
                // going.
                return strTexts.toString().equals(pstrPredictions);
            }
        });
    }

    /**
     * Joins the map's marker titles, each followed by "|", so two markers titled A and B give
     * "A|B|" and no markers an empty string.
     */
    private static String markerTitles(GoogleMap pobjMap)
    {
        StringBuilder strTitles = new StringBuilder();
        for (Marker objMarker : pobjMap.getMarkers())
        {
            strTitles.append(objMarker.getTitle()).append('|');
        }
        return strTitles.toString();
    }

    /**
     * SettingsFragment is found through the platform getFragmentManager rather than the support
     * manager; its list view holds the settings rows.
     */
    private static ListView settingsList(SettingsActivity pobjSettings)
    {
        return ((SettingsFragment) pobjSettings.getFragmentManager().findFragmentById(R.id.settingsFragment)).getListView();
    }

    /** Taps the settings row with the title. */
    private static void tapSetting(SettingsActivity pobjSettings, String pstrTitle)
    {
        ListView objList = settingsList(pobjSettings);
        GalvaLorUtilsSettingsAdapter objAdapter = (GalvaLorUtilsSettingsAdapter) objList.getAdapter();
        // The first row whose adapter item has exactly this title is tapped; titles are compared
        // as the item stores them, not as a view shows them.
        for (int intRow = 0; intRow < objAdapter.getCount(); intRow++)
        {
            if (pstrTitle.equals(objAdapter.getItem(intRow).getTitle()))
            {
                // A freshly built row view is passed, with the row index as both position and id.
                objList.performItemClick(objAdapter.getView(intRow, null, objList), intRow, intRow);
                // Idling runs whatever the click posted, such as a toast or a dialog, before the
                // caller checks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row matches, so a renamed setting fails with its title.
        throw new AssertionError("no setting " + pstrTitle);
    }

    /** Opens the setting's dialog, checks the choice and presses the button. */
    private static void chooseInDialog(SettingsActivity pobjSettings, String pstrTitle, String pstrChoice, int pintButton)
    {
        tapSetting(pobjSettings, pstrTitle);
        // The latest dialog is the one the tap just opened, since tapSetting idled the looper
        // after the click.
        AlertDialog objDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView objList = objDialog.getListView();
        for (int intRow = 0; intRow < objList.getCount(); intRow++)
        {
            // Items are compared through String.valueOf, so any item whose text form equals the
            // choice matches.
            if (pstrChoice.equals(String.valueOf(objList.getItemAtPosition(intRow))))
            {
                // Clicking the item with no view checks that row in the dialog's list before the
                // button decides whether the choice is kept.
                objList.performItemClick(null, intRow, intRow);
                // The caller passes DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
                objDialog.getButton(pintButton).performClick();
                // Idling lets the button's handler store the choice and show its toast before the
                // caller reads them.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails when the dialog offers no such choice, naming the missing choice.
        throw new AssertionError("no choice " + pstrChoice);
    }
}
