/*
 * Drives the app's screens in Robolectric the way Android would. Intents the app starts are read
 * back from the shadow application and rebuilt into fully set-up activities by start and follow.
 * Delayed and posted main-looper work, such as the splash's wait, drawer actions and database
 * callbacks, runs when idle advances the looper's clock. Toasts are read as the latest one shown.
 */
package com.brirovan.StatusCash;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Test helper: starts screens as Android would and reads what they show. */
final class Screens {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main-looper tasks due within the given milliseconds and moves the clock that far; 0
     * runs only the tasks already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the app from the manifest's launcher intent. */
    static ActivityController<? extends Activity> launch() {
        // If the manifest declares no launcher activity, the intent is null and start throws a
        // NullPointerException.
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    /** Starts the app and lets the splash open the login screen (no user is saved). */
    static Activity launchLogin() {
        launch();
        // 1700 ms covers the splash's wait before it starts the next screen.
        idle(1700);
        return follow().get();
    }

    /**
     * Builds the activity class named by the intent's component and runs it through create, start,
     * resume and visible with that intent. An intent without an explicit component causes a
     * NullPointerException, and a class that cannot be loaded becomes an AssertionError.
     */
    static ActivityController<? extends Activity> start(Intent intent) {
        try {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The intent of the last screen the app asked to start, or null. */
    static Intent started() {
        // Each call removes the intent it returns, so a later call never gives the same one again.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Starts the screen the app asked for last. */
    static ActivityController<? extends Activity> follow() {
        // Throws a NullPointerException when nothing was started.
        return start(started());
    }

    static String toast() {
        // Null when no toast has been shown in this test; otherwise an action that shows no toast
        // leaves the previous text here.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts and the fields' hints that a screen shows, a line each. */
    static String shown(Activity screen) {
        StringBuilder shown = new StringBuilder("Screen: " + screen.getClass().getSimpleName() + "\n");
        collect(screen.getWindow().getDecorView(), shown);
        return shown.toString();
    }

    /**
     * EditText is tested first, because it is also a TextView, and its hint is listed whether
     * shown or not. A TextView that is not shown falls through to the ViewGroup test and is
     * skipped. Groups are walked depth first in child order.
     */
    private static void collect(View view, StringBuilder shown) {
        if (view instanceof EditText) {
            shown.append("  field: ").append(((EditText) view).getHint()).append('\n');
        } else if (view instanceof TextView && view.isShown()) {
            shown.append("  text: ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    /**
     * Throws a ClassCastException if the view is not a TextView, and a NullPointerException if the
     * id is absent.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Replaces whatever text the field held.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks an item of the dashboard's drawer and lets its delay pass. */
    static void drawer(Activity dashboard, int item) {
        ((NavigationView) dashboard.findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(item, 0);
        // performIdentifierAction runs the item even with the drawer shut; 200 ms covers the
        // dashboard's delay after an item is picked.
        idle(200);
    }

    /** Signs up through a sign-up screen and waits for the database's answer. */
    static void signUp(Class<? extends Activity> screen, String name, String phone, String password) {
        Activity signUp = Robolectric.buildActivity(screen).setup().get();
        type(signUp, R.id.signUpEditTextName, name);
        type(signUp, R.id.loginEditTextPhoneNo, phone);
        type(signUp, R.id.loginEditTextPassword, password);
        signUp.findViewById(R.id.signUpButton).performClick();
        // Runs the pending tasks, where the sign-up's database answer is handled.
        idle(0);
    }

    /** What the database holds at a path. */
    static Object stored(String path) {
        // A one-element array carries the value out of the anonymous listener, which can only
        // capture final locals.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // The answer arrives on the main looper, which this idle runs. Null is returned if it has
        // not arrived or the path holds nothing.
        idle(0);
        return value[0];
    }
}
