// Stand-in for the Play services' logger: format-string info and error lines.
package j7;

import android.util.Log;

public class d_2 {
    private final String tag;

    public d_2(String tag) {
        this.tag = tag;
    }

    public void i(String format, Object... args) {
        Log.i(tag, String.format(format, args));
    }

    public void g(String format, Object... args) {
        Log.e(tag, String.format(format, args));
    }
}
