// Stand-in for the Realtime Database's event manager: registrations by registration (also the lock).
package v6;

import java.util.HashMap;
import java.util.List;

public class r0_2 {
    public static final r0_2 b = new r0_2();
    public final HashMap<g_2, List<g_2>> a = new HashMap<>();
}
