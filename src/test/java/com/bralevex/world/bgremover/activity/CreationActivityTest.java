/*
 * Exercises CreationActivity, the grid of photos in the DCIM "Background Remover" folder, using
 * the online and banners helpers from ScreenTest. Each test writes JPEGs with chosen modification
 * times, builds a new activity to list them, and opens the per-photo sheet by clicking grid
 * position 0. Tests cover sort order, the full-image viewer with its pinch zoom, sharing,
 * deleting, leaving and the offline banner.
 */
package com.bralevex.world.bgremover.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.app.*;
import android.content.*;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.view.*;
import android.widget.*;
import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.utils.*;
import org.junit.*;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.fakes.*;
import org.robolectric.shadows.*;
import java.io.*;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationActivityTest extends ScreenTest {

    static File picture(String name, long time) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Background Remover");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The modification time set here decides the list order.
        file.setLastModified(time);
        return file;
    }

    static CreationActivity creation() {
        return Robolectric.buildActivity(CreationActivity.class).setup().get();
    }

    static Dialog sheet(CreationActivity a) {
        ((GridView) a.findViewById(R.id.gallery_grid)).performItemClick(null, 0, 0);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsNewestFirstOrNoImage() throws Exception {
        // This activity is built before any photo exists, so the empty-state view shows.
        assertEquals(View.VISIBLE, creation().findViewById(R.id.no_image).getVisibility());
        File old = picture("Photo_1.jpg", 1000000L), recent = picture("Photo_2.jpg", 2000000L);
        CreationActivity a = creation();
        // The newer file comes first in both the grid's adapter and the adapter field.
        assertEquals(Uri.fromFile(recent), ((GridView) a.findViewById(R.id.gallery_grid)).getAdapter().getItem(0));
        assertEquals(Uri.fromFile(old), a.adapter.getItem(1));
        assertEquals(View.GONE, a.findViewById(R.id.no_image).getVisibility());
    }

    @Test
    public void openShowsFullImageEveryThirdAfterAd() throws Exception {
        picture("Photo_1.jpg", 1000000L);
        CreationActivity a = creation();
        for (int open = 1; open <= 3; open++) {
            Dialog sheet = sheet(a);
            sheet.findViewById(R.id.rel_open).performClick();
            // The progress dialog shows only on the third open; after 1000 ms of looper time it
            // and the sheet are closed and the viewer holds a picture.
            assertEquals(open == 3, a.progressDialog.isShowing());
            idle(1000);
            assertFalse(sheet.isShowing() || a.progressDialog.isShowing());
            assertNotNull(((TouchImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_image)).getDrawable());
        }
        assertEquals(4, a.launchCount);
        View iv = ShadowDialog.getLatestDialog().findViewById(R.id.iv_image);
        float fit = matrix(iv)[0];
        touch(iv, MotionEvent.ACTION_DOWN, 100);
        // 0x100 puts pointer index 1 in the action, so a second finger goes down 100 apart from
        // the first; the moves spread them to 200 and 300 apart.
        touch(iv, MotionEvent.ACTION_POINTER_DOWN | 0x100, 100, 200);
        touch(iv, MotionEvent.ACTION_MOVE, 50, 250);
        touch(iv, MotionEvent.ACTION_MOVE, 0, 300);
        touch(iv, MotionEvent.ACTION_POINTER_UP | 0x100, 0, 300);
        float[] zoomed = matrix(iv);
        // With one finger left at x 0, a move to 10 drags the image, so the x translation at
        // matrix index 2 rises by 10 while the x scale at index 0 stays above the fitted scale.
        touch(iv, MotionEvent.ACTION_MOVE, 10);
        assertTrue(zoomed[0] > fit);
        assertEquals(zoomed[2] + 10, matrix(iv)[2], 0.01f);
    }

    static float[] matrix(View v) {
        float[] m = new float[9];
        ((ImageView) v).getImageMatrix().getValues(m);
        return m;
    }

    static void touch(View v, int action, float... xs) {
        // One pointer per x value, with ids 0, 1 and so on, y left at 0, all times 0 and precision
        // 1.
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xs[i];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xs.length, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void shareSendsFileProviderStream() throws Exception {
        picture("Photo_1.jpg", 1000000L);
        CreationActivity a = creation();
        sheet(a).findViewById(R.id.rel_share).performClick();
        // The started intent is a chooser that carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void deleteAsksThenDeletes() throws Exception {
        File file = picture("Photo_1.jpg", 1000000L);
        CreationActivity a = creation();
        sheet(a).findViewById(R.id.rel_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // No only closes the confirmation, so the file remains.
        confirm.findViewById(R.id.cv_no).performClick();
        assertFalse(confirm.isShowing());
        assertTrue(file.exists());
        sheet(a).findViewById(R.id.rel_delete).performClick();
        // Yes deletes the file, empties imageUris, shows the empty state and toasts.
        ShadowDialog.getLatestDialog().findViewById(R.id.cv_yes).performClick();
        assertFalse(file.exists());
        assertTrue(a.imageUris.isEmpty());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_image).getVisibility());
        assertEquals(a.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelClosesSheetBackAndUpLeave() throws Exception {
        picture("Photo_1.jpg", 1000000L);
        CreationActivity a = creation();
        Dialog sheet = sheet(a);
        sheet.findViewById(R.id.rel_cancel).performClick();
        assertFalse(sheet.isShowing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        CreationActivity b = creation();
        // The home item is handled and also finishes the activity.
        assertTrue(b.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(b.isFinishing());
    }

    @Test
    public void offlineBannerIsTriedOnceMoreThenNoMore() {
        online(false);
        // While offline, a new activity is expected to request a banner twice.
        assertEquals(2, banners(creation()));
    }
}
