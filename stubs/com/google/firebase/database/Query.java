// Replacement for the realtime database client's query: reads the node's current value from the
// database file and hands it to the listener on the main looper.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class Query {
    final String path;

    Query(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Runnable result;
        try {
            DataSnapshot snapshot = new DataSnapshot(key(), read());
            result = () -> listener.onDataChange(snapshot);
        } catch (IOException | JSONException e) {
            DatabaseError error = new DatabaseError("Can't read the database: " + e.getMessage());
            result = () -> listener.onCancelled(error);
        }
        new Handler(Looper.getMainLooper()).post(result);
    }

    /** The database file does not change while the app runs, so its value arrives once. */
    public void addValueEventListener(ValueEventListener listener) {
        addListenerForSingleValueEvent(listener);
    }

    private String key() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The node at this path, or null where the tree has none. */
    private Object read() throws IOException, JSONException {
        String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/firebase-database.json");
        Object node = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (String child : path.split("/")) {
            if (child.isEmpty()) {
                continue;
            }
            node = node instanceof JSONObject ? ((JSONObject) node).opt(child) : null;
        }
        return node;
    }
}
