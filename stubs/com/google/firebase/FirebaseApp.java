// Stand-in for the Firebase app (FirebaseApp): one default app on this device, whose options name a
// project id but no database URL, and whose components hold the in-memory database component.
package com.google.firebase;

import com.google.firebase.database.FirebaseDatabaseComponent;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public final Options options = new Options();
    public final Components componentRuntime = new Components();

    public static FirebaseApp getInstance() {
        // Always this app, never the IllegalStateException the real getInstance throws before the
        // default app is initialized.
        return DEFAULT;
    }

    // Nothing deletes the app here, so there is nothing to check.
    public void checkNotDeleted() {
    }

    public static class Options {
        public String databaseUrl;
        // A project id, so the code's own database-URL fallback and registration run on this
        // device; the URL it makes is only a key for the in-memory database, nothing is contacted.
        public String projectId = "local";
    }

    public static class Components {
        private final Map<Class<?>, Object> components = new HashMap<>();

        Components() {
            components.put(FirebaseDatabaseComponent.class, new FirebaseDatabaseComponent());
        }

        public <T> T get(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
