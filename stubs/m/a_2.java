// Stand-in for the ad service's client logger.
package m;

import android.util.Log;

public final class a_2 {

    public static void p(String message, Throwable error) {
        Log.w("Ads", message, error);
    }

    public static void m(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
