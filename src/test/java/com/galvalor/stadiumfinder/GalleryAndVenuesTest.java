/*
 * Drives the app from the home screen under Robolectric, using Phone.startHome to place the device
 * in London and wait for the league list. Each step taps a row or menu item, then builds the
 * activity the previous screen started with Phone.next. Results are read back by walking rendered
 * views: waitForRows idles the main looper until a list has rows, and textOf, row and page flatten
 * view trees into pipe-separated texts. sectionsWithStars counts lit star drawables, and marker
 * reads the map's first marker. Several checks rebuild a screen from its intent and call recreate
 * to imitate a rotation, then assert that its data and its single list fragment survive.
 */
package com.galvalor.stadiumfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.galvalor.stadiumfinder.classes.Venue;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Jobs 9, 12 and 13: the stadium's gallery with its sections and photo pager, the venues near you and the stadiums
 * near you, each run from the home screen against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceGeocoder.class)
public class GalleryAndVenuesTest
{
    // ************************************************************************************* Job 9

    /** Stadium menu → gallery: all photos, rated sections, one section's photos, the pager at the tapped photo. */
    @Test
    public void galleryShowsPhotosSectionsAndPhotoPager() throws Exception
    {
        MainActivity objMain = Phone.startHome();
        // tapRow clicks the first row whose flattened texts contain the string, and throws
        // AssertionError if no row does.
        Phone.tapRow((ListView) objMain.findViewById(android.R.id.list), "Premier League");
        StadiumsActivity objStadiums = Phone.next(objMain, StadiumsActivity.class);
        // The stadium list fills asynchronously. Without waitForRows, tapRow would see no rows and
        // fail.
        Phone.tapRow(waitForRows(objStadiums.findViewById(android.R.id.list)), "Emirates Stadium");
        StadiumActivity objStadium = Phone.next(objStadiums, StadiumActivity.class);
        // The shadow dispatches the options item directly, without opening the menu.
        shadowOf(objStadium).clickMenuItem(R.id.gallery);
        GalleryActivity objGallery = Phone.next(objStadium, GalleryActivity.class);

        ViewPager objTabs = (ViewPager) objGallery.findViewById(R.id.pager);
        assertEquals("Emirates Stadium", objGallery.getSupportActionBar().getSubtitle());
        // Pager pages are read by child index: child 0 is taken as the all-photos list and child 1
        // as the sections list, as the assertions show.
        ListView objPhotos = waitForRows(objTabs.getChildAt(0));
        assertEquals(5, objPhotos.getAdapter().getCount());
        // The third photo's page keeps its own photo after the phone is turned.
        objPhotos.performItemClick(objPhotos.getAdapter().getView(2, null, objPhotos), 2, 2);
        // recreate destroys and rebuilds the detail screen as a rotation would. The rebuilt pager
        // must come back on page 2 from its intent or saved state.
        GalleryDetailActivity objTurned = Robolectric.buildActivity(GalleryDetailActivity.class, shadowOf(objGallery).getNextStartedActivity())
                                                     .setup().recreate().get();
        ViewPager objTurnedPager = (ViewPager) objTurned.findViewById(R.id.pager);
        assertEquals(2, objTurnedPager.getCurrentItem());
        // Only the start of the page is checked, so later texts on the page may change freely.
        assertTrue(page(objTurnedPager, 2).startsWith("Photo by highbury_dave |Uploaded on Sat, 01 Dec 2018|Section Block 19 Row 8 Seat 210|"));
        ((TabLayout) objGallery.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals(1, objTabs.getCurrentItem());
        ListView objSectionsList = waitForRows(objTabs.getChildAt(1));
        // Each entry is "name stars|". For example, "Block 9 5" is the row named Block 9 with five
        // lit stars across its five text views.
        assertEquals("Block 9 5|Block 19 4|Block 97 3|", sectionsWithStars(objSectionsList));
        // Turned while its photos and sections load, the gallery fills both tabs
        ViewPager objTurnedTabs = (ViewPager) Robolectric.buildActivity(GalleryActivity.class, objGallery.getIntent()).setup().recreate().get().findViewById(R.id.pager);
        assertEquals(5, waitForRows(objTurnedTabs.getChildAt(0)).getAdapter().getCount());
        assertEquals("Block 9 5|Block 19 4|Block 97 3|", sectionsWithStars(waitForRows(objTurnedTabs.getChildAt(1))));

        // The sections list belongs to the unrotated gallery, so the started activity is read from
        // objGallery.
        Phone.tapRow(objSectionsList, "Block 19");
        GalleryListActivity objSection = Phone.next(objGallery, GalleryListActivity.class);
        ListView objPhotosList = waitForRows(objSection.findViewById(android.R.id.list));
        // Block 19 holds two of the gallery's five photos.
        assertEquals(2, objPhotosList.getAdapter().getCount());
        // Turned while its photos load, the section's screen keeps its one photo list and fills it
        ActivityController<GalleryListActivity> objTurnedSection = Robolectric.buildActivity(GalleryListActivity.class, objSection.getIntent()).setup().recreate();
        assertEquals(2, waitForRows(objTurnedSection.get().findViewById(android.R.id.list)).getAdapter().getCount());
        // fragmentsIn counts framework fragments whose id is the container. A count of 1 shows
        // that recreate did not stack a second list on the restored one.
        assertEquals(1, Phone.fragmentsIn(objTurnedSection.get(), android.R.id.content));

        // Position 1 here is the second photo of the section, not of the whole gallery.
        objPhotosList.performItemClick(objPhotosList.getAdapter().getView(1, null, objPhotosList), 1, 1);
        GalleryDetailActivity objDetail = Phone.next(objSection, GalleryDetailActivity.class);
        ViewPager objPager = (ViewPager) objDetail.findViewById(R.id.pager);
        assertEquals(1, objPager.getCurrentItem());
        assertEquals("Photo by ldn_groundhopper |Uploaded on Sun, 13 Mar 2022|Section Block 19 Row 30 Seat 215|"
                     + "Arsenal vs Fulham|Comments: Roof keeps the rain off.|", page(objPager, 1));
        // Paging back to 0 must show the section's other photo.
        objPager.setCurrentItem(0);
        assertTrue(page(objPager, 0).startsWith("Photo by highbury_dave |Uploaded on Sat, 01 Dec 2018|Section Block 19 Row 8 Seat 210|"));
    }

    // ************************************************************************************* Job 12

    /** Drawer → venues within the set range, nearest first; a venue's details; its menu locates that venue. */
    @Test
    public void venuesNearYouWithinRangeAndTheirMenu() throws Exception
    {
        MainActivity objMain = Phone.startHome();
        // Writes the range to the preferences file the app reads, before the tap. commit writes
        // synchronously, so the search sees 200 and not the default.
        objMain.getSharedPreferences("StadiumFinderPreferences", Context.MODE_PRIVATE).edit().putInt("seatGeekRange", 200).commit();
        objMain.findViewById(R.id.btnLocalVenues).performClick();
        VenuesActivity objVenues = Phone.next(objMain, VenuesActivity.class);
        ListView objVenuesList = waitForRows(objVenues.findViewById(android.R.id.list));
        // 200 miles reach Manchester's two venues, which the 50-mile default leaves out
        assertEquals(12, objVenuesList.getAdapter().getCount());
        // row gives each text of the row followed by '|', so a single name means the row shows
        // just that text.
        assertEquals("Emirates Stadium|", row(objVenuesList, 0));
        assertEquals("AO Arena|", row(objVenuesList, 11));
        // The first venue carries the search's meta: how many were found, and the range searched
        Venue objFirstVenue = StadiumFinderApplication.getInstance().getVenues().get(0);
        assertEquals("12", objFirstVenue.getMeta().getTotal());
        // The range comes back as text with its unit, here 200 plus "mi".
        assertEquals("200mi", objFirstVenue.getGeolocation().getRange());
        // Turned, the screen keeps its one venues list
        VenuesActivity objTurned = Robolectric.buildActivity(VenuesActivity.class, objVenues.getIntent()).setup().recreate().get();
        assertEquals(1, Phone.fragmentsIn(objTurned, R.id.fragment_container));
        assertEquals(12, waitForRows(objTurned.findViewById(android.R.id.list)).getAdapter().getCount());

        Phone.tapRow(objVenuesList, "Emirates Stadium");
        VenueActivity objVenue = Phone.next(objVenues, VenueActivity.class);
        // contains is used because screenText also holds the title line and other texts.
        assertTrue(Phone.screenText(objVenue).contains("Emirates Stadium\nAddress:\nHornsey Road, "));

        shadowOf(objVenue).clickMenuItem(R.id.locate);
        // The marker's position equals Phone's London fix, which places the device at this venue.
        assertEquals("Emirates Stadium 51.5549,-0.1084", marker(Phone.next(objVenue, LocateActivity.class)));
    }

    /** With no connection the venues list stays empty and the user is told there is no internet connection. */
    @Test
    public void venuesWithoutConnectionTellTheUser() throws Exception
    {
        MainActivity objMain = Phone.startHome();
        // offline points the http and https proxy ports at a closed port and runs the action. It
        // waits until a dialog exists, then restores the earlier proxy port.
        VenuesActivity objVenues = Phone.offline(() ->
        {
            objMain.findViewById(R.id.btnLocalVenues).performClick();
            return Phone.next(objMain, VenuesActivity.class);
        });
        // The latest dialog is the app's connection alert shown during the action.
        Dialog objAlert = ShadowDialog.getLatestDialog();
        assertEquals("No internet connection.", ((TextView) objAlert.findViewById(android.R.id.message)).getText().toString());
        // A null adapter shows the list was never filled, not merely emptied.
        assertNull(((ListView) objVenues.findViewById(android.R.id.list)).getAdapter());
    }

    // ************************************************************************************* Job 13

    /** In a British locale: Near You → seat-view stadiums with their distances; one's details; its menu locates it. */
    @Test
    @Config(qualifiers = "en-rGB")
    public void stadiumsNearYouInBritain() throws Exception
    {
        MainActivity objMain = Phone.startHome();
        // The item shows in the GB locale; screenText skips views that are not VISIBLE.
        assertTrue(Phone.screenText(objMain).contains("Near You"));
        shadowOf(objMain).clickMenuItem(R.id.nearYou);
        LocalVenuesActivity objLocalVenues = Phone.next(objMain, LocalVenuesActivity.class);
        ListView objLocalVenuesList = waitForRows(objLocalVenues.findViewById(android.R.id.list));
        // Wembley Stadium has no team and is left out
        assertTrue(Phone.screenText(objLocalVenues).contains(
                "  | Emirates Stadium Arsenal Hornsey Road, London, N7 7AJ, United Kingdom 0.00 miles away\n"
                + "  | Tottenham Hotspur Stadium Tottenham Hotspur 782 High Road, London, N17 0BX, United Kingdom 3.86 miles away\n"
                + "  | London Stadium West Ham United Queen Elizabeth Olympic Park, London, E20 2ST, United Kingdom 4.10 miles away\n"
                + "  | Stamford Bridge Chelsea Fulham Road, London, SW6 1HS, United Kingdom 6.18 miles away\n"
                + "Stadium Finder\nLondon, United Kingdom\n"));

        // Turned, the screen keeps its one list
        LocalVenuesActivity objTurned = Robolectric.buildActivity(LocalVenuesActivity.class, objLocalVenues.getIntent()).setup().recreate().get();
        assertEquals(1, Phone.fragmentsIn(objTurned, R.id.fragment_container));

        // The tap goes to the original list, so the next activity is read from objLocalVenues.
        Phone.tapRow(objLocalVenuesList, "Tottenham Hotspur Stadium");
        LocalVenueActivity objLocalVenue = Phone.next(objLocalVenues, LocalVenueActivity.class);
        assertTrue(Phone.screenText(objLocalVenue).contains(
                "Tottenham Hotspur Stadium\nTottenham Hotspur\n782 High Road, London, N17 0BX, United Kingdom\n3.86 miles away\n"));

        shadowOf(objLocalVenue).clickMenuItem(R.id.locate);
        // Here the marker title is the team, whereas the venue marker above is titled with the
        // venue name.
        assertEquals("Tottenham Hotspur 51.6043,-0.0664", marker(Phone.next(objLocalVenue, LocateActivity.class)));
    }

    /** In another locale the Near You item is hidden, and choosing it only shows why. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void stadiumsNearYouUnavailableElsewhere() throws Exception
    {
        MainActivity objMain = Phone.startHome();
        // A hidden item is left out of screenText.
        assertFalse(Phone.screenText(objMain).contains("Near You"));
        // clickMenuItem still dispatches the hidden item, reaching the branch that shows the
        // toast.
        shadowOf(objMain).clickMenuItem(R.id.nearYou);
        assertEquals("Stadiums near you are only available in the UK and US.", ShadowToast.getTextOfLatestToast());
        // null means no activity was started.
        assertNull(shadowOf(objMain).getNextStartedActivity());
    }

    // ************************************************************************************* Helpers

    private static ListView waitForRows(final View pobjList) throws Exception
    {
        // runUntil idles the main looper, checks, and sleeps 50 ms of real and clock time per
        // round. It throws AssertionError after 60 seconds.
        Phone.runUntil("the list's rows", new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // A null adapter and an empty one both count as not ready, so a list that stays
                // empty ends in the timeout.
                return ((ListView) pobjList).getAdapter() != null && ((ListView) pobjList).getAdapter().getCount() > 0;
            }
        });
        // The view must be a ListView, or this cast throws ClassCastException.
        return (ListView) pobjList;
    }

    /** Each section row as its name and its number of lit stars. */
    private static String sectionsWithStars(ListView pobjList)
    {
        StringBuilder strRows = new StringBuilder();
        for (int intRow = 0; intRow < pobjList.getAdapter().getCount(); intRow++)
        {
            View objRow = pobjList.getAdapter().getView(intRow, null, pobjList);
            int intStars = 0;
            // Each row has five text views, the section name among them, and each can carry one
            // star.
            for (int intId : new int[] {R.id.txtSection, R.id.txtDummy1, R.id.txtDummy2, R.id.txtDummy3, R.id.txtDummy4})
            {
                // Index 2 of the compound drawables is the right-hand one, in left, top, right,
                // bottom order.
                Drawable objStar = ((TextView) objRow.findViewById(intId)).getCompoundDrawables()[2];
                // Only stars created from the "on" star resource count; a missing drawable or one
                // from any other resource is skipped.
                if (objStar != null && shadowOf(objStar).getCreatedFromResId() == android.R.drawable.btn_star_big_on)
                {
                    intStars++;
                }
            }
            // For example, "Block 19 4|" is appended for a row named Block 19 with four lit stars.
            strRows.append(((TextView) objRow.findViewById(R.id.txtSection)).getText()).append(' ').append(intStars).append('|');
        }
        return strRows.toString();
    }

    private static String row(ListView pobjList, int pintRow)
    {
        return textOf(pobjList.getAdapter().getView(pintRow, null, pobjList));
    }

    /** The title and the position of the map's marker. */
    private static String marker(LocateActivity pobjActivity)
    {
        // Only the first marker is read; get(0) throws if the map has none.
        Marker objMarker = ((SupportMapFragment) pobjActivity.getSupportFragmentManager().findFragmentById(R.id.map)).getMap().getMarkers().get(0);
        // Coordinates print as Java doubles, e.g. "Emirates Stadium 51.5549,-0.1084".
        return objMarker.getTitle() + " " + objMarker.getPosition().latitude + "," + objMarker.getPosition().longitude;
    }

    /** The texts of the photo pager's page at the position. */
    private static String page(ViewPager pobjPager, int pintPosition)
    {
        // instantiateItem asks the pager's adapter for the fragment at the position, and its view
        // is flattened.
        return textOf(((Fragment) pobjPager.getAdapter().instantiateItem(pobjPager, pintPosition)).getView());
    }

    private static String textOf(View pobjView)
    {
        // A TextView ends the recursion. An empty text adds nothing, so blank views leave no stray
        // '|'.
        if (pobjView instanceof TextView)
        {
            CharSequence strText = ((TextView) pobjView).getText();
            return strText.length() > 0 ? strText + "|" : "";
        }
        StringBuilder strText = new StringBuilder();
        // Views that are neither text nor groups add "". For example, a row holding "AO Arena" and
        // an empty text yields "AO Arena|".
        for (int intChild = 0; pobjView instanceof ViewGroup && intChild < ((ViewGroup) pobjView).getChildCount(); intChild++)
        {
            strText.append(textOf(((ViewGroup) pobjView).getChildAt(intChild)));
        }
        return strText.toString();
    }
}
