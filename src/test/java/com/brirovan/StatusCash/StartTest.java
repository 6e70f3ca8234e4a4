/*
 * Checks how the app starts. From the launcher the splash shows the app's name, then after 1700 ms
 * starts the login screen and finishes, as no user is saved. With no active network it toasts and
 * stays, and starts nothing even after 2000 ms.
 */
package com.brirovan.StatusCash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsSplashThenLogin() {
        Activity splash = Screens.launch().get();
        assertTrue(splash instanceof ActivitySplash);
        assertEquals("Status Cash", Screens.text(splash, R.id.splashTextView));
        Screens.idle(1700);
        assertEquals(ActivityLogin.class.getName(), Screens.started().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutNetworkSplashAsksForIt() {
        ConnectivityManager connectivity = (ConnectivityManager) Screens.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how this test takes the connection away from the splash.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = Screens.launch().get();
        assertEquals("Please Connect To Internet", Screens.toast());
        Screens.idle(2000);
        assertNull(Screens.started());
        assertTrue(!splash.isFinishing());
    }
}
