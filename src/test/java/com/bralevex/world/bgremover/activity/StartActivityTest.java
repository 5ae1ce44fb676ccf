/*
 * Covers StartActivity's buttons under granted or missing permissions and online or offline
 * states, built through start(). It also covers the back-press exit dialog. next(a) is read as the
 * started Intent's action and data joined by a space, with "null" when there is no data.
 */
package com.bralevex.world.bgremover.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.provider.*;
import android.view.*;
import com.bralevex.world.bgremover.R;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

public class StartActivityTest extends ScreenTest {
    /**
     * The order matters: the request is compared element by element with this array.
     */
    static final String[] PERMS = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA};

    static StartActivity start(boolean granted, boolean on) {
        // Permissions are granted before the activity is built, so it sees them from the start;
        // the ungranted path leaves them to the request flow.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        online(on);
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void startOnlineShowsAdDialogThenHome() {
        StartActivity a = start(true, true);
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.google_native_lay1)).getChildCount());
        a.findViewById(R.id.cv_start).performClick();
        // Start shows a progress dialog first; after 1000 ms MainActivity has started and the
        // dialog is gone.
        assertTrue(a.progressDialog.isShowing());
        idle(1000);
        assertEquals(MainActivity.class.getName(), next(a));
        assertFalse(a.progressDialog.isShowing());
    }

    @Test
    public void startOfflineOffersSettings() {
        StartActivity a = start(true, false);
        a.findViewById(R.id.cv_start).performClick();
        assertEquals("No Internet Connection!", text(a.coordinatorLayout));
        snack(a.coordinatorLayout).getActionView().performClick();
        // Offline, the snackbar action opens data roaming settings with no data Uri.
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS + " null", next(a));
    }

    @Test
    public void startAsksPermissionsResultsNeedAllThree() {
        StartActivity a = start(false, true);
        a.findViewById(R.id.cv_start).performClick();
        // Start asks for all three permissions with request code 200.
        assertEquals(200, shadowOf(a).getLastRequestedPermission().requestCode);
        assertArrayEquals(PERMS, shadowOf(a).getLastRequestedPermission().requestedPermissions);
        a.onRequestPermissionsResult(200, PERMS, new int[]{0, 0, 0});
        assertEquals("Permission Granted", text(a.coordinatorLayout));
        // Grant results 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED; a single denial
        // among the three is enough to report a denial.
        a.onRequestPermissionsResult(200, PERMS, new int[]{0, 0, -1});
        assertEquals("Permission Denied!!", text(a.coordinatorLayout));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // The dialog's positive button opens this app's details page, addressed as a package: Uri.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS + " package:" + a.getPackageName(), next(a));
    }

    @Test
    public void rateAndPolicyOpenTheirPages() {
        StartActivity a = start(true, true);
        a.findViewById(R.id.cv_rate).performClick();
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=" + a.getPackageName(), next(a));
        a.findViewById(R.id.cv_policy).performClick();
        assertEquals("android.intent.action.VIEW https://policy.example/p/privacy-policy.html", next(a));
    }

    @Test
    public void backExitDialogNoStaysYesLeaves() {
        StartActivity a = start(true, true);
        a.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        idle(0);
        // The exit dialog's native ad is added after the posted work runs, hence the idle before
        // the child count.
        assertEquals(1, ((ViewGroup) exit.findViewById(R.id.google_native_lay1)).getChildCount());
        exit.findViewById(R.id.cv_no).performClick();
        // No closes the dialog without finishing the activity; Yes finishes it after the posted
        // work runs.
        assertFalse(exit.isShowing() || a.isFinishing());
        a.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_yes).performClick();
        idle(0);
        assertTrue(a.isFinishing());
    }
}
