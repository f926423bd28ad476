/*
 * Launches the app through Device.launch and prints the first screen's class and texts; it asserts
 * nothing, so it fails only if the launch throws.
 */
package taxi222.driver;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Starts the app as the device launches it and prints the screen it reaches (README's start command). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class Start {

    @Test
    public void start() {
        Activity screen = Device.launch();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : Device.texts(screen)) {
            System.out.println("  " + text);
        }
    }
}
