/*
 * Tests the dashboard built directly with Robolectric. It checks what the screen shows from saved
 * preferences, where its card and drawer items lead, how home and back close the drawer, and what
 * logout clears. Preferences are written through Pref before the screen is built, because setup()
 * runs create through resume and the screen reads them then.
 */
package com.brirovan.StatusCash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * Writes through this Context reach the same file the screens read, since Pref always opens it
     * by name.
     */
    private final Context app = Screens.app();

    @Test
    public void showsTheSavedUserAndCounts() {
        Pref.setString("name", "Asha", app);
        Pref.setString("phone", "9000000001", app);
        Pref.setInt("ADVIEW", 5, app);
        Pref.setInt("ADCLICKED", 2, app);
        Pref.setFloat("BALANCE", 3.5f, app);
        Activity dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();

        assertEquals("Home", title(dashboard));
        assertEquals("Asha", Screens.text(dashboard, R.id.profileName));
        assertEquals("9000000001", Screens.text(dashboard, R.id.profileEmail));
        assertEquals("5", Screens.text(dashboard, R.id.adViewCount));
        assertEquals("220", Screens.text(dashboard, R.id.toRead));
        assertEquals("2", Screens.text(dashboard, R.id.adClickCount));
        // 13 is 15 minus the 2 clicks, the same 15-a-day limit that EarnTest checks.
        assertEquals("13", Screens.text(dashboard, R.id.toClick));
        // The float balance is printed as is, so 3.5 becomes Rs.3.5/-.
        assertEquals("Rs.3.5/-", Screens.text(dashboard, R.id.rupee));
        View banner = dashboard.findViewById(R.id.bannerAdBottom);
        // measure(0, 0) passes UNSPECIFIED specs. The banner measures 0 high until loadAd is
        // called, so a positive height shows that the dashboard loaded it.
        banner.measure(0, 0);
        assertTrue(banner.getMeasuredHeight() > 0);
    }

    @Test
    public void earnCardAndMenuItemOpenTheEarnScreen() {
        Activity dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        dashboard.findViewById(R.id.showAds).performClick();
        assertEquals(ActivityAds.class.getName(), Screens.started().getComponent().getClassName());
        // The options menu's itemCash leads to the same screen as the card.
        shadowOf(dashboard).clickMenuItem(R.id.itemCash);
        assertEquals(ActivityAds.class.getName(), Screens.started().getComponent().getClassName());
    }

    @Test
    public void shareSendsTheStoreLink() {
        Activity dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        Screens.drawer(dashboard, R.id.itemShare);
        Intent share = Screens.started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the end of the text is checked: the store page's id, which is this package's name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.brirovan.StatusCash"));
    }

    @Test
    public void homeAndBackCloseTheDrawer() {
        Activity dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        DrawerLayout drawer = (DrawerLayout) dashboard.findViewById(R.id.drawerLayout);
        // With no animation the drawer is open at once.
        drawer.openDrawer(Gravity.LEFT, false);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // Home closes the drawer with a slide, which settle lets finish.
        Screens.drawer(dashboard, R.id.itemHome);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));

        drawer.openDrawer(Gravity.LEFT, false);
        // The first back only closes the open drawer; the second, with the drawer shut, finishes
        // the dashboard.
        dashboard.onBackPressed();
        assertFalse(dashboard.isFinishing());
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    /**
     * A second of looper time passes the close slide's duration, and the trailing idle runs any
     * tasks queued by its final step.
     */
    private static void settle(DrawerLayout drawer) {
        Screens.idle(1000);
        drawer.computeScroll(); // the slide's last step, which a drawn frame would take
        Screens.idle(0);
    }

    @Test
    public void logOutForgetsTheUserAndOpensLogIn() {
        Pref.setString("name", "Asha", app);
        Pref.setString("phone", "9000000001", app);
        Activity dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        Screens.drawer(dashboard, R.id.Logout);
        // An empty string is also Pref's default, so this holds whether logout removes the keys or
        // stores empty text.
        assertEquals("", Pref.getString("name", app));
        assertEquals("", Pref.getString("phone", app));
        assertEquals(ActivityLogin.class.getName(), Screens.started().getComponent().getClassName());
    }

    @Test
    public void howToUseOpensItsScreen() {
        opensScreen(R.id.itemHowToUse, "How to use", "15 ad views");
    }

    @Test
    public void contactUsOpensItsScreen() {
        opensScreen(R.id.itemContactUs, "Contact us", "Write to us");
    }

    /**
     * Opens a drawer item, follows the screen it starts, and checks the title and a fragment of
     * the text. It then clicks each ImageButton child of the toolbar, which is where the up arrow
     * sits, and expects the screen to finish.
     */
    private void opensScreen(int item, String title, String text) {
        Activity dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        Screens.drawer(dashboard, item);
        Activity screen = Screens.follow().get();
        assertEquals(title, title(screen));
        // shown lists the visible texts and the fields' hints, so a fragment of the body text is
        // enough.
        assertTrue(Screens.shown(screen).contains(text));
        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    private static String title(Activity screen) {
        return ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString();
    }
}
