/*
 * Robolectric tests of MainActivity's home screen. They cover the cut dialog leading from camera
 * or gallery through crop to the eraser, the creation button gated by an ad dialog when online,
 * and the sample dialog that sets the tutorial flag. Results are fed back with receiveResult, and
 * the next started activity is read from the shadow.
 */
package com.bralevex.world.bgremover.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.net.*;
import android.view.*;
import com.bralevex.world.bgremover.R;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class MainActivityTest extends ScreenTest {
    /**
     * The Uri the eraser must receive for the sample, compared by equality.
     */
    static final Uri SAMPLE = Uri.parse("android.resource://com.bralevex.world.backgroundchanger/2131099841");

    static MainActivity main(boolean on) {
        // The network state is set before setup so the screen sees it from the start.
        online(on);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void cameraAndGalleryGoThroughCropToEraser() {
        MainActivity a = main(true);
        ShadowActivity sa = shadowOf(a);
        Dialog cut = click(a, R.id.cv_main_cut);
        // Runs posted work so the dialog's native ad slot is filled with one child.
        idle(0);
        assertEquals(1, ((ViewGroup) cut.findViewById(R.id.google_native_lay1)).getChildCount());
        cut.findViewById(R.id.cv_camera).performClick();
        IntentForResult camera = sa.getNextStartedActivityForResult();
        assertEquals(906, camera.requestCode);
        // The camera result carries no data, so the crop request gets the Uri of cameraFile
        // instead.
        sa.receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = sa.getNextStartedActivityForResult();
        assertEquals(Uri.fromFile(a.cameraFile), crop.intent.getData());
        Uri cropped = Uri.parse("file:///sdcard/cropped.png");
        // The crop result's Uri goes to EraserActivity unchanged.
        sa.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().setData(cropped));
        Intent eraser = sa.getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals(cropped, eraser.getData());

        click(a, R.id.cv_main_cut).findViewById(R.id.cv_gallery).performClick();
        IntentForResult pick = sa.getNextStartedActivityForResult();
        assertEquals(907, pick.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // A gallery pick skips the camera file and sends the picked Uri straight to crop.
        assertEquals(picked, sa.getNextStartedActivityForResult().intent.getData());
    }

    @Test
    public void myCreationAfterAdDialogOnlineAtOnceOffline() {
        MainActivity a = main(true);
        a.findViewById(R.id.cv_main_creation).performClick();
        // Online, the creation screen starts only after a second of looper time, and the dialog is
        // then dismissed. Offline there is no dialog, and the screen starts at once.
        assertTrue(a.progressDialog.isShowing());
        idle(1000);
        assertEquals(CreationActivity.class.getName(), next(a));
        assertFalse(a.progressDialog.isShowing());
        online(false);
        a.findViewById(R.id.cv_main_creation).performClick();
        assertFalse(a.progressDialog.isShowing());
        assertEquals(CreationActivity.class.getName(), next(a));
    }

    @Test
    public void sampleYesStartsTutorialOverNoKeepsIt() {
        MainActivity a = main(true);
        a.prefs.edit().putBoolean("needForTut", false).commit();
        Dialog d = click(a, R.id.cv_main_sample);
        // No dismisses the dialog, stores needForTut as false and opens the eraser on the sample;
        // Yes removes the key altogether.
        d.findViewById(R.id.cv_no).performClick();
        assertFalse(d.isShowing() || a.prefs.getBoolean("needForTut", true));
        Intent eraser = shadowOf(a).getNextStartedActivity();
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals(SAMPLE, eraser.getData());
        click(a, R.id.cv_main_sample).findViewById(R.id.cv_yes).performClick();
        assertFalse(a.prefs.contains("needForTut"));
        assertEquals(SAMPLE, shadowOf(a).getNextStartedActivity().getData());
    }
}
