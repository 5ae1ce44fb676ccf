/*
 * Static helpers: ad-unit ids are read back from the default shared preferences, and connectivity
 * is judged from the active network.
 */
package utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/**
 * Ad-unit ids and the network check shared by every screen. The ids are kept in the app's default
 * preferences under their keys ("first_native", "third_banner", ...); a key that was never stored
 * gives an empty id.
 */
public final class AdConfig {

    public static String getAdUnitId(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // False both when there is no active network at all and when one exists but is not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
