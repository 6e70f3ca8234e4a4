/*
 * Tests the earn screen (ActivityAds) against the ad classes under stubs. Each open from the
 * dashboard's card counts one ad view, and the interstitial loads after a looper turn and opens
 * over the screen as AdActivity. A click pays only from 15 views on, only after 20 seconds away,
 * and at most 15 times a day. The fields keep the controllers between helper calls, so
 * openEarnScreen must run before tapAd and closeAdAfter.
 */
package com.brirovan.StatusCash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

// instrumented, so that the screen's System.currentTimeMillis() follows the test's clock
@Config(instrumentedPackages = "com.brirovan.StatusCash")
@RunWith(RobolectricTestRunner.class)
public class EarnTest {

    private final Context app = Screens.app();
    private ActivityController<ActivityDashboard> dashboard;
    private ActivityController<? extends Activity> earn;
    private ActivityController<? extends Activity> ad;
    /**
     * Kept because the toasts that come later replace it as the latest.
     */
    private String lastToastBeforeAd;

    @Before
    public void setWallClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the screen reads the test clock, which starts near 0
    }

    @Test
    public void earnScreenShowsAdsAndCountsAView() {
        openEarnScreen();
        assertEquals(2, ((FrameLayout) earn.get().findViewById(R.id.bannerAdTopLayout)).getChildCount());
        View banner = ((FrameLayout) earn.get().findViewById(R.id.bannerAdBottomLayout)).getChildAt(0);
        // As on the dashboard, a positive height means loadAd was called on the banner.
        banner.measure(0, 0);
        assertTrue(banner.getMeasuredHeight() > 0);
        // Opening the earn screen counted one view.
        assertEquals(1, Pref.getInt("ADVIEW", app));

        // Under 15 views a click only toasts, and even 30 seconds away pays nothing.
        tapAd();
        assertEquals("Please click after 15 Ads view", Screens.toast());
        closeAdAfter(30);
        assertEquals(0, Pref.getInt("ADCLICKED", app));

        // Back straight after the ad closes is refused with a wait message, and the screen stays
        // open.
        earn.get().onBackPressed();
        assertEquals("Please wait for 10 seconds", Screens.toast());
        assertFalse(earn.get().isFinishing());

        // The dashboard, stopped since the card was clicked, shows the new count once it is
        // restarted.
        dashboard.restart();
        assertEquals("1", Screens.text(dashboard.get(), R.id.adViewCount));
    }

    @Test
    public void aClickPaysOnlyAfterTwentySecondsOnTheWebsite() {
        // 15 views is the fewest at which a click can pay.
        Pref.setInt("ADVIEW", 15, app);
        openEarnScreen();
        assertEquals("Please click now", lastToastBeforeAd);
        tapAd();
        assertEquals("Please wait 40 sec on ad", Screens.toast());
        // 19 seconds away is refused and 20 pays. The screen times the absence with
        // System.currentTimeMillis, which the instrumented package and setWallClock tie to the
        // looper's clock.
        closeAdAfter(19);
        assertEquals("You have to wait 20 seconds on website", Screens.toast());
        assertEquals(0, Pref.getInt("ADCLICKED", app));

        // A second open counts another view and shows a fresh interstitial, so the tap lands on a
        // new ad.
        openEarnScreen();
        tapAd();
        closeAdAfter(20);
        assertEquals("Great Job You Eran 0.50Rs Now Came back", Screens.toast());
        // One paid click adds 1 to ADCLICKED and 0.5 to BALANCE.
        assertEquals(1, Pref.getInt("ADCLICKED", app));
        assertEquals(0.5f, Pref.getFloat("BALANCE", app), 0.001f);
    }

    @Test
    public void afterFifteenClicksTheNextClickIsTomorrow() {
        // At 15 clicks the screen resets both counts, shows no ad and moves CLICK_DATE past today.
        Pref.setInt("ADCLICKED", 15, app);
        Pref.setInt("ADVIEW", 300, app);
        openEarnScreen();
        assertEquals("Please Click tomorrow and Earn more", Screens.toast());
        assertEquals(0, Pref.getInt("ADCLICKED", app));
        assertEquals(0, Pref.getInt("ADVIEW", app));
        assertNull(ad);
        // The later date is compared as a string, so this check relies on the format that
        // getCurrentDate returns.
        assertTrue(Pref.getString("CLICK_DATE", app).compareTo(ActivityAds.getCurrentDate()) > 0);
    }

    /** Opens the earn screen from the dashboard's card; the interstitial loads and opens over it. */
    private void openEarnScreen() {
        // Built once per test and reused by the later opens.
        if (dashboard == null) {
            dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup();
        }
        dashboard.get().findViewById(R.id.showAds).performClick();
        // Pausing and stopping the dashboard mirrors Android covering it with the earn screen.
        dashboard.pause().stop();
        earn = Screens.follow();
        // One looper turn lets the interstitial finish loading, after which the screen may show
        // it.
        Screens.idle(0);
        lastToastBeforeAd = Screens.toast();
        Intent shown = Screens.started();
        // ad stays null when the screen showed no interstitial, as after the daily limit.
        ad = null;
        if (shown != null) {
            assertEquals(AdActivity.class.getName(), shown.getComponent().getClassName());
            earn.pause().stop();
            ad = Screens.start(shown);
        }
    }

    /**
     * Clicks the ad's full-screen view, the first child of the content frame; needs ad from
     * openEarnScreen.
     */
    private void tapAd() {
        ((ViewGroup) ad.get().findViewById(android.R.id.content)).getChildAt(0).performClick();
    }

    /**
     * Lets the given seconds pass while away, then finishes the ad before destroying it. The
     * finish comes first because AdActivity reports the close only when it is finishing. The earn
     * screen is then brought back to the front.
     */
    private void closeAdAfter(int seconds) {
        Screens.idle(seconds * 1000L);
        ad.get().finish();
        ad.pause().stop().destroy();
        earn.restart().resume();
    }
}
