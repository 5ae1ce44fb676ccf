// Stand-in for the Realtime Database component: one in-memory database per database host.
package com.google.firebase.database;

import com.google.firebase.database.core.DatabaseConfig;

import java.util.HashMap;
import java.util.Map;

public class FirebaseDatabaseComponent {
    private final Map<String, FirebaseDatabase> databases = new HashMap<>();

    public synchronized FirebaseDatabase get(String host) {
        FirebaseDatabase database = databases.get(host);
        if (database == null) {
            database = new FirebaseDatabase(host, new DatabaseConfig());
            databases.put(host, database);
        }
        return database;
    }
}
