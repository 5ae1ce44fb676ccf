// Stand-in for the Realtime Database instance (FirebaseDatabase): its host, its config and its repo,
// which the caller creates on first use.
package com.google.firebase.database;

import com.google.firebase.database.core.DatabaseConfig;
import com.google.firebase.database.core.Repo;

public class FirebaseDatabase {
    public final String repoInfo;
    public final DatabaseConfig config;
    public Repo repo;

    public FirebaseDatabase(String host, DatabaseConfig config) {
        this.repoInfo = host;
        this.config = config;
    }
}
