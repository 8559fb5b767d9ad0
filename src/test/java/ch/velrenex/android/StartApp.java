package ch.velrenex.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app the way its host does: the shop-server stand-in on 127.0.0.1, then the
 * manifest's launcher activity under Robolectric, printing each screen that comes to the front.
 * Not a test; the README's start command runs it on its own.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Marked as a test only so that the Robolectric runner sets up the Android environment to run
     * it.
     */
    @Test
    public void start() {
        AppDriver driver = new AppDriver();
        driver.printScreens();
        driver.launch();
        driver.printScreen();
    }
}
