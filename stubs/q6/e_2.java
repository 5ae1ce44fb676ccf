// Stand-in for the Realtime Database instance (FirebaseDatabase): its host, its config and its repo,
// which the caller creates on first use.
package q6;

import v6.DatabaseConfig;
import v6.l_2;

public class e_2 {
    public final String a;
    public final DatabaseConfig b;
    public l_2 c;

    public e_2(String host, DatabaseConfig config) {
        this.a = host;
        this.b = config;
    }
}
