/*
 * Shared base of the screen tests: it sets the runner and the SDK level. Its static helpers switch
 * the network, run the main looper, read the next started activity, click into dialogs, reach
 * snackbar text and count ad banners.
 */
package com.bralevex.world.bgremover.activity;

import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.net.*;
import android.view.*;
import com.bralevex.world.bgremover.R;
import com.google.android.material.snackbar.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import java.util.concurrent.*;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class ScreenTest {

    static void online(boolean on) {
        // Gives a connected Wi-Fi network when on, and no active network at all when off.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static void idle(long ms) {
        // Runs main looper tasks due within the next ms milliseconds, moving its clock; 0 runs
        // only what is due now.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Explicit intents give their class name, and implicit ones give action and data. If
        // nothing was started, i is null and this throws.
        return i.getComponent() != null ? i.getComponent().getClassName() : i.getAction() + " " + i.getDataString();
    }

    static Dialog click(Activity a, int id) {
        a.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static SnackbarContentLayout snack(ViewGroup coordinator) {
        // The snackbar is the coordinator's last child, and its content layout is that view's
        // first child.
        return (SnackbarContentLayout) ((ViewGroup) coordinator.getChildAt(coordinator.getChildCount() - 1)).getChildAt(0);
    }

    static String text(ViewGroup coordinator) {
        return snack(coordinator).getMessageView().getText().toString();
    }

    /** The banners a screen has put in its ad slot. */
    static int banners(Activity a) {
        return ((ViewGroup) a.findViewById(R.id.adView)).getChildCount();
    }
}
