/*
 * Stand-in for Firebase's realtime database (not served by any registry here):
 * what a reference calls with the data under it.
 */
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    /**
     * This stub's database never calls onCancelled, whereas Firebase calls it when a read is
     * denied.
     */
    void onCancelled(DatabaseError databaseError);
}
