/*
 * Stand-in for Google's mobile ads (an ad service, not served here and not rebuilt):
 * a request carries nothing, as nothing is fetched.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
