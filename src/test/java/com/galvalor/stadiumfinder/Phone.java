package com.galvalor.stadiumfinder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.stadiumfinder.application.StadiumFinderApplication;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * What a user's phone gives the app in the launcher and the tests: the location permission, a location fix and the
 * geocoder's places; and the main looper run until what the user waits for has happened.
 */
final class Phone
{
    static final double LONDON_LATITUDE  = 51.5549;
    static final double LONDON_LONGITUDE = -0.1084;

    /** Location allowed, the device at the north London stadiums, the geocoder knowing London and Chicago. */
    static void placeInLondon()
    {
        Application objApplication = RuntimeEnvironment.getApplication();
        shadowOf(objApplication).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowDeviceGeocoder.lstAddresses.clear();
        ShadowDeviceGeocoder.addPlace("London", "GB", "United Kingdom", LONDON_LATITUDE, LONDON_LONGITUDE);
        ShadowDeviceGeocoder.addPlace("Chicago", "US", "United States", 41.8781, -87.6298);
        Location objLocation = new Location(LocationManager.GPS_PROVIDER);
        objLocation.setLatitude(LONDON_LATITUDE);
        objLocation.setLongitude(LONDON_LONGITUDE);
        objLocation.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) objApplication.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, objLocation);
    }

    /** The home screen of a phone in London, its list loaded and its location known. */
    static MainActivity startHome() throws Exception
    {
        placeInLondon();
        return waitForHome(Robolectric.buildActivity(MainActivity.class).setup().get());
    }

    /** Runs the home screen until its list has loaded and its location is known. */
    static MainActivity waitForHome(MainActivity pobjActivity) throws Exception
    {
        runUntil("the home list", new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return StadiumFinderApplication.getInstance().getMainLeagues() != null && !StadiumFinderApplication.getInstance().getLoading()
                       && StadiumFinderApplication.getInstance().getLatitude() != 0;
            }
        });
        return pobjActivity;
    }

    /** Runs the main looper (and so the tasks' results) until the condition holds; fails after 60 seconds. */
    static void runUntil(String pstrWhat, Callable<Boolean> pobjCondition) throws Exception
    {
        long lngEnd = System.currentTimeMillis() + 60000;
        while (true)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (pobjCondition.call())
            {
                return;
            }
            if (System.currentTimeMillis() > lngEnd)
            {
                throw new AssertionError("timed out waiting for " + pstrWhat);
            }
            Thread.sleep(50);
            SystemClock.sleep(50);
        }
    }

    /** Runs the action with nothing listening behind the proxy until the app shows its error, then gives the connection back. */
    static <T> T offline(Callable<T> pobjAction) throws Exception
    {
        ServerSocket objClosed = new ServerSocket(0);
        String strClosedPort = String.valueOf(objClosed.getLocalPort());
        objClosed.close();
        return behindProxy(strClosedPort, pobjAction);
    }

    /** Runs the action with every plain HTTP request answered by the body until the app shows its error. */
    static <T> T answering(String pstrBody, Callable<T> pobjAction) throws Exception
    {
        HttpServer objServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        objServer.createContext("/", objExchange ->
        {
            byte[] bytBody = pstrBody.getBytes(StandardCharsets.UTF_8);
            objExchange.sendResponseHeaders(200, bytBody.length);
            objExchange.getResponseBody().write(bytBody);
            objExchange.close();
        });
        objServer.start();
        try
        {
            return behindProxy(String.valueOf(objServer.getAddress().getPort()), pobjAction);
        }
        finally
        {
            objServer.stop(0);
        }
    }

    private static <T> T behindProxy(String pstrPort, Callable<T> pobjAction) throws Exception
    {
        String strProxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", pstrPort);
        System.setProperty("https.proxyPort", pstrPort);
        try
        {
            T objResult = pobjAction.call();
            runUntil("the error", () -> ShadowDialog.getLatestDialog() != null);
            return objResult;
        }
        finally
        {
            System.setProperty("http.proxyPort", strProxyPort);
            System.setProperty("https.proxyPort", strProxyPort);
        }
    }

    /** The texts that the screen shows, the rows of its lists included, one line a view or row. */
    static String screenText(Activity pobjActivity)
    {
        StringBuilder strText = new StringBuilder();
        CharSequence strTitle = pobjActivity.getTitle();
        strText.append("[title] ").append(strTitle).append('\n');
        appendText(pobjActivity.getWindow().getDecorView(), strText);
        return strText.toString();
    }

    private static void appendText(View pobjView, StringBuilder pstrText)
    {
        if (pobjView.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (pobjView instanceof AdapterView)
        {
            AdapterView<?> objList = (AdapterView<?>) pobjView;
            Adapter objAdapter = objList.getAdapter();
            for (int intRow = 0; objAdapter != null && intRow < objAdapter.getCount(); intRow++)
            {
                StringBuilder strRow = new StringBuilder();
                appendText(objAdapter.getView(intRow, null, objList), strRow);
                pstrText.append("  | ").append(strRow.toString().trim().replace('\n', ' ')).append('\n');
            }
        }
        else if (pobjView instanceof TextView)
        {
            CharSequence strText = ((TextView) pobjView).getText();
            if (strText != null && strText.length() > 0)
            {
                pstrText.append(strText).append('\n');
            }
        }
        else if (pobjView instanceof ViewGroup)
        {
            ViewGroup objGroup = (ViewGroup) pobjView;
            for (int intChild = 0; intChild < objGroup.getChildCount(); intChild++)
            {
                appendText(objGroup.getChildAt(intChild), pstrText);
            }
        }
    }

    /** Taps the first row of the list that shows the text. */
    static void tapRow(ListView pobjList, String pstrText)
    {
        for (int intRow = 0; intRow < pobjList.getCount(); intRow++)
        {
            View objRow = pobjList.getAdapter().getView(intRow, null, pobjList);
            StringBuilder strRow = new StringBuilder();
            appendText(objRow, strRow);
            if (strRow.toString().contains(pstrText))
            {
                pobjList.performItemClick(objRow, intRow, pobjList.getItemIdAtPosition(intRow));
                return;
            }
        }
        throw new AssertionError("no row shows " + pstrText);
    }

    /** How many of the activity's fragments sit in the container (the framework manager also holds a lifecycle one). */
    static int fragmentsIn(Activity pobjActivity, int pintContainerId)
    {
        int intCount = 0;
        for (Fragment objFragment : pobjActivity.getFragmentManager().getFragments())
        {
            intCount += objFragment.getId() == pintContainerId ? 1 : 0;
        }
        return intCount;
    }

    /** The screen the activity started, built from the app's own intent. */
    static <T extends Activity> T next(Activity pobjActivity, Class<T> pobjClass)
    {
        Intent objIntent = shadowOf(pobjActivity).getNextStartedActivity();
        assertEquals(pobjClass.getName(), objIntent.getComponent().getClassName());
        return Robolectric.buildActivity(pobjClass, objIntent).setup().get();
    }

    /** A picture of the screen as a PNG file. */
    static void savePicture(Activity pobjActivity, String pstrFile) throws IOException
    {
        View objDecor = pobjActivity.getWindow().getDecorView();
        Bitmap objBitmap = Bitmap.createBitmap(Math.max(objDecor.getWidth(), 1), Math.max(objDecor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        objDecor.draw(new Canvas(objBitmap));
        FileOutputStream objOut = new FileOutputStream(pstrFile);
        objBitmap.compress(Bitmap.CompressFormat.PNG, 100, objOut);
        objOut.close();
    }
}
