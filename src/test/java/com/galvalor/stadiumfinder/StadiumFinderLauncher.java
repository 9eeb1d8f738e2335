package com.galvalor.stadiumfinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README, "Start"): Robolectric is the host, so this does the host's part and no more. The build
 * has started the server stand-in; this gives the phone its location and geocoder, starts MainActivity, runs it until
 * the home list has loaded, prints what the screen shows and saves a picture of it in target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDeviceGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StadiumFinderLauncher
{
    @Test
    public void start() throws Exception
    {
        MainActivity objActivity = Phone.startHome();
        System.out.println("==== Stadium Finder: what the screen shows ====");
        System.out.print(Phone.screenText(objActivity));
        Phone.savePicture(objActivity, "target/screen.png");
        System.out.println("==== picture: target/screen.png ====");
    }
}
