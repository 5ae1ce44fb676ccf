// Stand-in for the Realtime Database's utilities: URL parsing and hard asserts.
package y6;

import android.net.Uri;

public final class i_2 {

    public static e_2 c(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        return new e_2(uri.getHost(), new v6.i_2(path == null ? "" : path));
    }

    public static void b(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
