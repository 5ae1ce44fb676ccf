// Stand-in for the Firebase app (FirebaseApp): one default app on this device, whose options name a
// project id but no database URL, and whose components hold the in-memory database component.
package com.google.firebase;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final a_2 DEFAULT = new a_2();

    public final Options c = new Options();
    public final Components d = new Components();

    public static a_2 b() {
        return DEFAULT;
    }

    // Nothing deletes the app here, so there is nothing to check.
    public void a() {
    }

    public static class Options {
        public String c;
        // A project id, so the code's own database-URL fallback and registration run on this
        // device; the URL it makes is only a key for the in-memory database, nothing is contacted.
        public String g = "local";
    }

    public static class Components {
        private final Map<Class<?>, Object> components = new HashMap<>();

        Components() {
            components.put(q6.f_2.class, new q6.f_2());
        }

        public <T> T a(Class<T> type) {
            return type.cast(components.get(type));
        }
    }
}
