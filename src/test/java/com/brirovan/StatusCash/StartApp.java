/*
 * Prints the splash's texts and, after its 1700 ms wait, the texts of the screen it opens. It
 * asserts nothing, so it passes whatever the screens show.
 */
package com.brirovan.StatusCash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app as Android would (mvn test -Dtest=StartApp) and prints the screens it shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.print(Screens.shown(Screens.launch().get()));
        Screens.idle(1700);
        System.out.print(Screens.shown(Screens.follow().get()));
    }
}
