// Stand-in for the Realtime Database component: one in-memory database per database host.
package q6;

import java.util.HashMap;
import java.util.Map;

import v6.DatabaseConfig;

public class f_2 {
    private final Map<String, e_2> databases = new HashMap<>();

    public synchronized e_2 a(String host) {
        e_2 database = databases.get(host);
        if (database == null) {
            database = new e_2(host, new DatabaseConfig());
            databases.put(host, database);
        }
        return database;
    }
}
