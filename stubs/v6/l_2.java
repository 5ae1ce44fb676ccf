// Stand-in for the Realtime Database's repo: in memory on this device, it keeps the event
// registrations added to it; nothing comes from a network.
package v6;

import java.util.ArrayList;
import java.util.List;

public class l_2 {
    public final DatabaseConfig h;
    private final List<g_2> registrations = new ArrayList<>();

    public l_2(DatabaseConfig config) {
        this.h = config;
    }

    public synchronized void a(g_2 registration) {
        registrations.add(registration);
    }
}
