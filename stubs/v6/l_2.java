// Stand-in for the Realtime Database's repo: in memory on this device; nothing reads the event
// registrations added to it, so none is kept, and nothing comes from a network.
package v6;

public class l_2 {
    public final DatabaseConfig h;

    public l_2(DatabaseConfig config) {
        this.h = config;
    }

    public void a(g_2 registration) {
    }
}
