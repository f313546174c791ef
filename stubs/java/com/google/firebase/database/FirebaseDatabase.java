/* Stand-in for the Firebase Realtime Database client (com.google.firebase.database): reads the whole tree over REST, members this app calls only. */
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final FirebaseApp app;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(FirebaseApp.getInstance());
        }
        return instance;
    }

    /** The root of the database. */
    public DatabaseReference getReference() {
        return new DatabaseReference(app.getApplicationContext());
    }
}
