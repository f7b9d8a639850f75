// Replacement for the realtime database client: the database is a JSON tree in a file, named by
// the system property firebase.database.file (stubs/firebase-database.json, the sample, when unset).
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database.file";
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }
}
