/*
 * Stand-in for Firebase's FirebaseApp (not served by any registry here): the app's screens
 * only call initializeApp, and the local database of this folder needs no set-up.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static final FirebaseApp INSTANCE = new FirebaseApp();

    /**
     * The context is ignored and one fixed instance is always returned, whereas Firebase reads the
     * app's options and may return null.
     */
    public static FirebaseApp initializeApp(Context context) {
        return INSTANCE;
    }
}
