/*
 * Sets the inherited title and text fields in its constructor, which runs before onCreate reads
 * them.
 */
package com.brirovan.StatusCash;

/** The "Contact us" screen: the "How to use" screen with its own title and text. */
public class ActivityContactUs extends ActivityHowToUse {

    public ActivityContactUs() {
        title = R.string.contact_us;
        text = R.string.contact_us_text;
    }
}
