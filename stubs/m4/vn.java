// Stand-in for the ad service's request data (test device ids).
package m4;

import java.util.HashSet;
import java.util.Set;

public class vn {
    public final Set<String> d = new HashSet<>();
}
