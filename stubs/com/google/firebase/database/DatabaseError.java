/*
 * Stand-in for Firebase's realtime database (not served by any registry here):
 * the error a listener is cancelled with.
 */
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    /**
     * Only a message is kept, whereas Firebase's error also carries a code.
     */
    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
