// Stand-in for the Realtime Database's repo manager: makes the in-memory repo of a database.
package com.google.firebase.database.core;

import com.google.firebase.database.FirebaseDatabase;

public final class RepoManager {

    public static Repo createRepo(DatabaseConfig config, String host, FirebaseDatabase database) {
        return new Repo(config);
    }
}
