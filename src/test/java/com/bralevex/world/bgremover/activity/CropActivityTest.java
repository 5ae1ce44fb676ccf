/*
 * Robolectric tests of CropActivity, which opens a picture from a file Uri and lets the user move
 * and resize a crop frame. On Next it writes the cut at the stored resolution to a fixed JPEG
 * whose Uri comes back as the result. Frames read with getActualCropRect are in pixels of the
 * shown bitmap, so assertCut scales them by stored size over shown size. Next finishes on another
 * thread, so next() and the failure test poll with waitFor. The static helpers picture, waitFor,
 * drag and read are also used by CropActivityBgTest.
 */
package com.bralevex.world.bgremover.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.graphics.*;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.*;
import android.view.MotionEvent;
import android.widget.TextView;

import com.bralevex.world.bgremover.R;
import com.bralevex.world.bgremover.crop.CropImageView;

import java.io.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /** A w x h picture, top half red, bottom half blue, with the EXIF orientation given. */
    static File picture(String name, int w, int h, int orientation) throws Exception {
        // Fills red, then clips to the lower half and fills blue: for h = 600, rows 300 to 599 are
        // blue.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.RED);
        c.clipRect(0, h / 2, w, h);
        c.drawColor(Color.BLUE);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The extension picks the format. JPEG at quality 95 shifts colours a little, which is
            // why the tests compare channels against 200 rather than exact colours.
            b.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
        // Orientation 1 is the EXIF value for an upright picture, so the tag is only written for
        // other values.
        if (orientation != 1) {
            ExifInterface exif = new ExifInterface(f.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return f;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Each of up to 300 rounds moves the main looper clock 100 ms and sleeps 20 ms of real
        // time so background threads can progress. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Drags on the view from one point of the bitmap to another, in bitmap pixels. */
    static void drag(CropImageView v, float x0, float y0, float x1, float y1) {
        // Assumes the bitmap is drawn fit-centred: s is the smaller scale, and ox, oy centre the
        // leftover space. A 1000x800 view over an 800x600 bitmap gives s = 1.25, ox = 0, oy = 25.
        float s = Math.min((float) v.getWidth() / v.getBitmapWidth(), (float) v.getHeight() / v.getBitmapHeight());
        float ox = (v.getWidth() - v.getBitmapWidth() * s) / 2, oy = (v.getHeight() - v.getBitmapHeight() * s) / 2;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ox + x0 * s, oy + y0 * s, 0));
        // One move carries the whole displacement before the up event.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, ox + x1 * s, oy + y1 * s, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, ox + x1 * s, oy + y1 * s, 0));
    }

    private CropActivity start(File f) {
        CropActivity a = Robolectric.buildActivity(CropActivity.class, new Intent().setData(Uri.fromFile(f))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private Bitmap next(CropActivity a) throws Exception {
        shadowOf(a).clickMenuItem(R.id.m_next);
        // The progress dialog must be up straight after the click, before the background save
        // ends.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Uri out = shadowOf(a).getResultIntent().getData();
        // The output path is fixed, so every cut lands in the same temporary file and overwrites
        // the previous one.
        assertTrue(out.getPath().endsWith("DCIM/Background Remover/.temp/croped_image.jpg"));
        return read(out.getPath(), "image/jpeg");
    }

    /** Decodes a saved file and checks its type. */
    static Bitmap read(String path, String mime) throws Exception {
        BitmapFactory.Options o = new BitmapFactory.Options();
        try (FileInputStream in = new FileInputStream(path)) {
            Bitmap b = BitmapFactory.decodeStream(in, null, o);
            assertEquals(mime, o.outMimeType);
            return b;
        }
    }

    /** The cut is the frame times k (the stored size over the shown size), as CropActivity maps it. */
    private static void assertCut(Bitmap cut, Rect r, float kx, float ky) {
        // Each edge is scaled and truncated on its own rather than the width: left 10 and right
        // 110 with k = 1.5 give 165 - 15 = 150.
        assertEquals((int) (r.right * kx) - (int) (r.left * kx), cut.getWidth());
        assertEquals((int) (r.bottom * ky) - (int) (r.top * ky), cut.getHeight());
    }

    @Test
    public void dragResizeAndNextSaveTheCutAtFullSize() throws Exception {
        CropActivity a = start(picture("p.jpg", 800, 600, 1));
        CropImageView v = a.cropView;
        Rect r0 = v.getActualCropRect();
        // Pulls the top-left corner by (20, 30), leaving the other edges put.
        drag(v, r0.left, r0.top, r0.left + 20, r0.top + 30);
        // Starting inside the frame moves it whole, 5 px left: left goes from +20 to +15 and right
        // to -5, while top and bottom stay.
        drag(v, r0.centerX(), r0.centerY(), r0.centerX() - 5, r0.centerY());
        Rect r = v.getActualCropRect();
        assertEquals(new Rect(r0.left + 15, r0.top + 30, r0.right - 5, r0.bottom), r);
        Bitmap cut = next(a);
        assertCut(cut, r, 800f / v.getBitmapWidth(), 600f / v.getBitmapHeight());
        // Top-left of the cut is red and bottom-left is blue, so the cut comes from the right
        // place in the stored picture.
        assertTrue(Color.red(cut.getPixel(2, 2)) > 200);
        assertTrue(Color.blue(cut.getPixel(2, cut.getHeight() - 3)) > 200);
    }

    @Test
    public void rotatedPictureIsShownAndCutUpright() throws Exception {
        CropActivity a = start(picture("r.jpg", 400, 300, ExifInterface.ORIENTATION_ROTATE_90));
        CropImageView v = a.cropView;
        // With ROTATE_90 the stored 400x300 picture is shown portrait. Width and height swap, so
        // the scale factors below pair 300 with the shown width and 400 with the shown height.
        assertTrue(v.getBitmapWidth() < v.getBitmapHeight());
        Rect r = v.getActualCropRect();
        Bitmap cut = next(a);
        assertCut(cut, r, 300f / v.getBitmapWidth(), 400f / v.getBitmapHeight());
        // the stored top (red) is on the right once upright
        assertTrue(Color.blue(cut.getPixel(2, 2)) > 200);
        assertTrue(Color.red(cut.getPixel(cut.getWidth() - 3, 2)) > 200);
    }

    @Test
    public void undecodablePictureShowsErrorWhoseOkFinishes() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "bad.jpg");
        // These bytes are accepted by no image decoder, so loading fails and the error dialog is
        // shown.
        java.nio.file.Files.write(f.toPath(), "not a picture".getBytes());
        CropActivity a = start(f);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(a.getString(R.string.title_error), ((TextView) d.findViewById(R.id.headertext)).getText().toString());
        d.findViewById(R.id.cv_ok).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void nextToastsWhenTheFolderOrTheFileCannotBeMade() throws Exception {
        // A plain file takes the folder's name, so the folder cannot be made and the first toast
        // appears.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Background Remover");
        // The DCIM directory may not exist in the test file system, and createNewFile needs it.
        dir.getParentFile().mkdirs();
        assertTrue(dir.createNewFile());
        for (int i = 0; i < 2; i++) {
            // then a folder where the cropped file goes
            if (i == 1) assertTrue(dir.delete() && new File(dir, ".temp/croped_image.jpg").mkdirs());
            CropActivity a = start(picture("p.jpg", 200, 100, 1));
            shadowOf(a).clickMenuItem(R.id.m_next);
            waitFor(a::isFinishing);
            // The folder failure shows a fixed message, and the write failure shows the save_error
            // string.
            assertEquals(i == 0 ? "Can't create directory to save image." : a.getString(R.string.save_error), ShadowToast.getTextOfLatestToast());
            // Either failure finishes the screen without an OK result.
            assertNotEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        }
    }

    @Test
    public void backOrUpLeavesWithoutResult() throws Exception {
        for (int up = 0; up < 2; up++) {
            CropActivity a = start(picture("b.png", 200, 100, 1));
            // Pass 0 presses back and pass 1 the home item; neither sets a result intent.
            if (up == 0) a.onBackPressed(); else shadowOf(a).clickMenuItem(android.R.id.home);
            assertTrue(a.isFinishing());
            assertNull(shadowOf(a).getResultIntent());
        }
    }

    @Test
    public void offlineBannerIsTriedOnceMoreThenNoMore() throws Exception {
        ScreenTest.online(false);
        // Offline, the ad slot keeps two children: a first try and one retry.
        assertEquals(2, ScreenTest.banners(start(picture("p.jpg", 60, 40, 1))));
    }
}
