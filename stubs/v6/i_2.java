// Stand-in for the Realtime Database's path: its keys, root when there are none.
package v6;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class i_2 {
    public static final i_2 j = new i_2("");
    private final List<String> keys = new ArrayList<>();

    public i_2(String path) {
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public i_2 q(i_2 child) {
        i_2 path = new i_2("");
        path.keys.addAll(keys);
        path.keys.addAll(child.keys);
        return path;
    }

    @Override
    public String toString() {
        return "/" + TextUtils.join("/", keys);
    }
}
